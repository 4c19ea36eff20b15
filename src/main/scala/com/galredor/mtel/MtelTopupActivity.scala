/*
 * Fills in TopupActivity for the Mtel top-up menu. It gives the command and template for a copy of
 * the last receipt, the detail report command, and the recharge and charge screens to open.
 */
package com.galredor.mtel

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.TopupActivity
import com.galredor.mtel.print.MtelTopupTemplates
import javafx.scene.layout.StackPane

class MtelTopupActivity extends StackPane with TopupActivity {

  title = "Mtel TopUp"

  override def getCommandLast: String = "lastMtel"
  override def getTemplateLast: PrintTemplate = MtelTopupTemplates.LAST
  override def getRechargeActivityName: String = classOf[MtelRechargeTopupActivity].getName
  override def getChargeActivityName: String = classOf[MtelChargeTopupActivity].getName
  override def getCommandReportDetail: String = "rdMtel"
  /**
   * The operator name is simply the title, "Mtel TopUp".
   */
  override def getOperaterName: String = title

  def getServiceName: String = "mtel"
}
