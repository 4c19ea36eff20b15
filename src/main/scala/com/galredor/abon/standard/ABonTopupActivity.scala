/*
 * Configures the aBon topup screen, a JavaFX StackPane with TopupActivity, by naming its recharge
 * screen class, its last-voucher and detail-report command strings, and its last-voucher template.
 */
package com.galredor.abon.standard

import com.galredor.abon.standard.print.ABoneVoucherTemplates
import com.galredor.common.TopupActivity
import javafx.scene.layout.StackPane

class ABonTopupActivity extends StackPane with TopupActivity  {
   
 
  /**
   * Same string as ABonVoucherActivity.getServiceName; the two aBon screens share it.
   */
  def getServiceName = "aBon"
 
  /**
   * Gives the fully qualified class name as a string rather than an instance.
   */
  override def getRechargeActivityName: String = classOf[ABonRechargeTopupActivity].getName
  override def getCommandLast = "lastABon"
  override def getTemplateLast = ABoneVoucherTemplates.LAST
  override def getCommandReportDetail = "detailReportABon"

}
