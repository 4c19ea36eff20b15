/*
 * Bht voucher screen built on VoucherActivity, with report and last-transaction commands for the
 * "bhtv" service.
 */
package com.galredor.bht

import com.brinevex.content.Intent
import com.galredor.common.VoucherActivity
import com.galredor.bht.print.BhtVoucherTemplates
import javafx.scene.layout.StackPane

class BhtVoucherActivity extends StackPane with VoucherActivity {
  title = "Bht Voucher"

  // The recharge button starts BhtRechargeVoucherActivity on top of this screen.
  recharge.setOnAction(e => {
    val intent = new Intent()
    intent.activityName = classOf[BhtRechargeVoucherActivity].getName
    context.startActivity(intent)
  })

  def getServiceName: String = "bhtv"
  override def getCommandReportDetail = "rdBhtv"
  override def getCommandLast = "lastBhtv"
  override def getTemplateLast = BhtVoucherTemplates.LAST
}
