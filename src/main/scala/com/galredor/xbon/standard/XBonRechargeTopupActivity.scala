/*
 * Configures the inherited amount-entry recharge screen for xBon with its command codes, print
 * templates, title, confirmation text and an amount cap.
 */
package com.galredor.xbon.standard

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeTopupAmountActivity
import com.galredor.xbon.standard.print.XBoneVoucherTemplates

class XBonRechargeTopupActivity extends RechargeTopupAmountActivity {

  override def getCommand: String = "sNv"

  override def getCheckCommand: String = "crNv"

  override def getTemplate: PrintTemplate = XBoneVoucherTemplates.RECHARGE

  override def getTemplateShort: PrintTemplate = XBoneVoucherTemplates.RECHARGE_SHORT

  title = "xBon TopUp Dopuna"

  override def getDialogText: String =
    """
          Ako želite xBon pritisnite Da
          Ako želite odustati od xBon pritisnite Ne
      """

  def getServiceName: String = "xBon"
  /**
   * Upper bound of 200 reported to the parent screen for the entered amount.
   */
  override def getMaxAmount: Double = 200
}
