/*
 * Configures the shared top-up screen for the Kliker service with its last-transaction and
 * report-detail commands, last-receipt template and recharge target, and wires the inherited
 * recharge control to open the amount-entry screen.
 */
package com.galredor.kliker.standard

import javafx.scene.layout.StackPane
import com.galredor.common.TopupActivity
import com.brinevex.content.Intent
import com.galredor.kliker.standard.print.KlikerVoucherTemplates
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate

class KlikerTopupActivity extends StackPane with TopupActivity {
  
  title = "Kliker Topup"
  
  override def getCommandLast: String = "lastSpiner"
  override def getTemplateLast: PrintTemplate = KlikerVoucherTemplates.LAST
  override def getRechargeActivityName: String = classOf[KlikerRechargeTopupActivity].getName
  override def getCommandReportDetail: String = "rdSpiner"
  /**
   * Reads title when called, so it returns whatever value title holds at that moment.
   */
  override def getOperaterName: String = title
  
  title = "Kliker Topup"
  recharge.setOnAction((e) => {
    val intent = new Intent
    intent.activityName = classOf[KlikerRechargeTopupActivity].getName
    context.startActivity(intent)
  })
  
  def getServiceName: String = "spiner"
}
