/*
 * Fills in TopupActivity for the Haloo top-up menu. It gives the command and template for a copy
 * of the last receipt, the detail report command, and the recharge and charge screens to open.
 */
package com.galredor.haloo

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.TopupActivity
import com.galredor.haloo.print.HalooTopupTemplates
import javafx.scene.layout.StackPane

class HalooTopupActivity extends StackPane with TopupActivity {

  title = "Haloo TopUp"

  override def getCommandLast: String = "lastHalt"
  override def getTemplateLast: PrintTemplate = HalooTopupTemplates.LAST
  override def getRechargeActivityName: String = classOf[HalooRechargeTopupActivity].getName
  override def getChargeActivityName: String = classOf[HalooChargeTopupActivity].getName
  override def getCommandReportDetail: String = "rdHalt"
  /**
   * The operator name is simply the title, "Haloo TopUp".
   */
  override def getOperaterName: String = title

  def getServiceName: String = "halt"
}
