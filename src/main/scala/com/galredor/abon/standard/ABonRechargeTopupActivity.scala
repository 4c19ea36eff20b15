/*
 * Configures the inherited amount-entry recharge screen for aBon. It uses the same start and check
 * commands and print templates as ABonRechargeVoucherActivity, and adds a confirmation text and an
 * amount cap.
 */
package com.galredor.abon.standard

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.abon.standard.print.ABoneVoucherTemplates
import com.galredor.common.voucher.RechargeTopupAmountActivity

class ABonRechargeTopupActivity extends RechargeTopupAmountActivity {

  title = "ABon TopUp Dopuna"
  override def getCommand: String = "startRechargeABon"

  override def getCheckCommand: String = "startCheckABon"

  override def getTemplate: PrintTemplate = {
    ABoneVoucherTemplates.RECHARGE
  }

  override def getTemplateShort: PrintTemplate = {
    ABoneVoucherTemplates.RECHARGE_SHORT
  }

  override def getDialogText: String =
    """
          Ako želite ABon pritisnite Da
          Ako želite odustati od ABon pritisnite Ne
      """
  def getServiceName: String = "aBon"

  /**
   * Caps the entered amount at 200, which equals the largest fixed voucher amount.
   */
  override def getMaxAmount: Double = 200D

}
