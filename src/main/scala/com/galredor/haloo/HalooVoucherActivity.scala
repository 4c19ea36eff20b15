/*
 * Fills in VoucherActivity for Haloo vouchers with the report and last-receipt commands and
 * template, and points the inherited recharge button at HalooRechargeVoucherActivity.
 */
package com.galredor.haloo

import com.brinevex.content.Intent
import com.galredor.common.VoucherActivity
import com.galredor.haloo.print.HalooVoucherTemplates
import javafx.scene.layout.StackPane

class HalooVoucherActivity extends StackPane with VoucherActivity {
  title = "Haloo Voucher"

  // This handler is set in the constructor, and its Intent carries only the class name of the
  // screen to start.
  recharge.setOnAction(e => {
    val intent = new Intent()
    intent.activityName = classOf[HalooRechargeVoucherActivity].getName
    context.startActivity(intent)
  })

  def getServiceName: String = "haloo"
  override def getCommandReportDetail = "rdHaloo"
  override def getCommandLast = "lastHaloo"
  override def getTemplateLast = HalooVoucherTemplates.LAST
}
