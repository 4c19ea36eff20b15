/*
 * Bht top-up screen: supplies TopupActivity with the last-transaction command and template, the
 * report command, the recharge and charge activity classes it starts, and its own title as the
 * operator name.
 */
package com.galredor.bht

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.TopupActivity
import com.galredor.bht.print.BhtTopupTemplates
import javafx.scene.layout.StackPane

class BhtTopupActivity extends StackPane with TopupActivity {

  title = "Bht TopUp"

  override def getCommandLast: String = "lastBhttu"
  override def getTemplateLast: PrintTemplate = BhtTopupTemplates.LAST
  override def getRechargeActivityName: String = classOf[BhtRechargeTopupActivity].getName
  override def getChargeActivityName: String = classOf[BhtChargeTopupActivity].getName
  override def getCommandReportDetail: String = "rdBhttu"
  override def getOperaterName: String = title

  def getServiceName: String = "bhttu"
}
