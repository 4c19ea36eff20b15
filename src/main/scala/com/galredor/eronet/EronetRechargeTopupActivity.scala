/*
 * Fills in the inherited RechargeTopupActivity for Eronet top-ups with the recharge and check
 * command names, the full and short receipt templates, and the yes/no prompt.
 */
package com.galredor.eronet

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeTopupActivity
import com.galredor.eronet.print.EronetTopupTemplates

class EronetRechargeTopupActivity extends RechargeTopupActivity {

  title = "Eronet TopUp Dopuna"

  override def getCommand: String = "rechargeErot"
  override def getCheckCommand: String = "checkErot"
  override def getTemplate: PrintTemplate = EronetTopupTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = EronetTopupTemplates.RECHARGE_SHORT
  /**
   * The literal is triple-quoted, so its line breaks and leading spaces are part of the prompt
   * text.
   */
  override def getDialogText: String =
    """
          Ako želite Eronet dopunu pritisnite Da
          Ako želite odustati od Eronet dopune pritisnite Ne
      """

  def getServiceName: String = "erot"
}
