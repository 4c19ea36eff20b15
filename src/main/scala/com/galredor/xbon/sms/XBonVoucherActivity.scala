/*
 * Fills in VoucherActivity for xBon SMS with its report and last-receipt commands and template,
 * and sends the recharge button to XBonRechargeTopupActivity rather than to a voucher screen.
 */
package com.galredor.xbon.sms

import com.brinevex.content.Intent
import com.galredor.common.VoucherActivity
import com.galredor.xbon.standard.print.XBoneVoucherTemplates
import javafx.scene.layout.StackPane

class XBonVoucherActivity extends StackPane with VoucherActivity {
  title = "xBon SMS Voucher"

  // Dopuna asks for the phone number the voucher goes to, and the amount.
  recharge.setOnAction(e => {
    val intent = new Intent()
    intent.activityName = classOf[XBonRechargeTopupActivity].getName
    context.startActivity(intent)
  })

  def getServiceName: String = "xBon1"
  override def getCommandReportDetail = "rdXBon1"
  override def getCommandLast = "lastXBon1"
  override def getTemplateLast = XBoneVoucherTemplates.LAST
}
