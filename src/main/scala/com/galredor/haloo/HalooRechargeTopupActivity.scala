/*
 * Fills in the inherited RechargeTopupActivity for Haloo top-ups with the recharge and check
 * command names, the full and short receipt templates, and the yes/no prompt.
 */
package com.galredor.haloo

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeTopupActivity
import com.galredor.haloo.print.HalooTopupTemplates

class HalooRechargeTopupActivity extends RechargeTopupActivity {

  title = "Haloo TopUp Dopuna"

  override def getCommand: String = "rechargeHalt"
  override def getCheckCommand: String = "checkHalt"
  override def getTemplate: PrintTemplate = HalooTopupTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = HalooTopupTemplates.RECHARGE_SHORT
  /**
   * The literal is triple-quoted, so its line breaks and leading spaces are part of the prompt
   * text.
   */
  override def getDialogText: String =
    """
          Ako želite Haloo dopunu pritisnite Da
          Ako želite odustati od Haloo dopune pritisnite Ne
      """

  def getServiceName: String = "halt"
}
