/*
 * Configures the inherited top-up screen for xBon with report commands, the last-receipt template
 * and the recharge activity to open.
 */
package com.galredor.xbon.standard

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.TopupActivity
import com.galredor.xbon.standard.print.XBoneVoucherTemplates
import javafx.scene.layout.StackPane

class XBonTopupActivity extends StackPane with TopupActivity {

  override def getCommandLast:String = "lNv"
  override def getTemplateLast: PrintTemplate = XBoneVoucherTemplates.LAST
  override def getRechargeActivityName: String = classOf[XBonRechargeTopupActivity].getName
  override def getCommandReportDetail:String = "rdNv"

  /**
   * Returns the current title, which reads "xBon TopUp" once the assignment below has run.
   */
  override def getOperaterName: String = title

  title = "xBon TopUp"

  def getServiceName: String = "xBon"

}
