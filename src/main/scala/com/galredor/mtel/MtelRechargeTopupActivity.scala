/*
 * Fills in the inherited RechargeTopupActivity for Mtel top-ups with the recharge and check
 * command names, the full and short receipt templates, and the yes/no prompt.
 */
package com.galredor.mtel

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeTopupActivity
import com.galredor.mtel.print.MtelTopupTemplates

class MtelRechargeTopupActivity extends RechargeTopupActivity {

  title = "Mtel TopUp Dopuna"

  override def getCommand: String = "rechargeMtel"
  override def getCheckCommand: String = "checkMtel"
  override def getTemplate: PrintTemplate = MtelTopupTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = MtelTopupTemplates.RECHARGE_SHORT
  /**
   * The literal is triple-quoted, so its line breaks and leading spaces are part of the prompt
   * text.
   */
  override def getDialogText: String =
    """
          Ako želite Mtel dopunu pritisnite Da
          Ako želite odustati od Mtel dopune pritisnite Ne
      """

  def getServiceName: String = "mtel"
}
