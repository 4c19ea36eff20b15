/*
 * Fills in TopupActivity for the Eronet top-up menu. It gives the command and template for a copy
 * of the last receipt, the detail report command, and the recharge and charge screens to open.
 */
package com.galredor.eronet

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.TopupActivity
import com.galredor.eronet.print.EronetTopupTemplates
import javafx.scene.layout.StackPane

class EronetTopupActivity extends StackPane with TopupActivity {

  title = "Eronet TopUp"

  override def getCommandLast: String = "lastErot"
  override def getTemplateLast: PrintTemplate = EronetTopupTemplates.LAST
  override def getRechargeActivityName: String = classOf[EronetRechargeTopupActivity].getName
  override def getChargeActivityName: String = classOf[EronetChargeTopupActivity].getName
  override def getCommandReportDetail: String = "rdErot"
  /**
   * The operator name is simply the title, "Eronet TopUp".
   */
  override def getOperaterName: String = title

  def getServiceName: String = "erot"
}
