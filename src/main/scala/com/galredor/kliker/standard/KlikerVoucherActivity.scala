/*
 * A JavaFX pane that fills in the service name, command strings and print template the
 * VoucherActivity trait asks for, and opens the recharge voucher activity on demand.
 */
package com.galredor.kliker.standard

import com.brinevex.content.Intent
import com.galredor.common.VoucherActivity
import com.galredor.kliker.standard.print.KlikerVoucherTemplates
import javafx.event.ActionEvent
import javafx.scene.layout.StackPane

class KlikerVoucherActivity extends StackPane with VoucherActivity {
  title = "Kliker Voucher"

  // The intent carries only the target activity's class name, so the recharge screen gets no data
  // from this voucher.
  recharge.setOnAction((a: ActionEvent) ⇒ {
    val intent = new Intent()
    intent.activityName = classOf[KlikerRechargeVoucherActivity].getName
    context.startActivity(intent)
  })

  def getServiceName: String = "spiner"
  override def getCommandReportDetail = "rdSpiner"

  override def getCommandLast = "lastSpiner"
  override def getTemplateLast = KlikerVoucherTemplates.LAST
}
