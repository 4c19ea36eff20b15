/*
 * Fills in VoucherActivity for Eronet vouchers with the report and last-receipt commands and
 * template, and points the inherited recharge button at EronetRechargeVoucherActivity.
 */
package com.galredor.eronet

import com.brinevex.content.Intent
import com.galredor.common.VoucherActivity
import com.galredor.eronet.print.EronetVoucherTemplates
import javafx.scene.layout.StackPane

class EronetVoucherActivity extends StackPane with VoucherActivity {
  title = "Eronet Voucher"

  // This handler is set in the constructor, and its Intent carries only the class name of the
  // screen to start.
  recharge.setOnAction(e => {
    val intent = new Intent()
    intent.activityName = classOf[EronetRechargeVoucherActivity].getName
    context.startActivity(intent)
  })

  def getServiceName: String = "ero"
  override def getCommandReportDetail = "rdEro"
  override def getCommandLast = "lastEro"
  override def getTemplateLast = EronetVoucherTemplates.LAST
}
