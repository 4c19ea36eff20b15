/*
 * Configures RechargeTopupActivity for Bht top-ups: the recharge and check commands, the full and
 * short print templates, and the confirmation text shown to the user, all for the "bhttu" service.
 */
package com.galredor.bht

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeTopupActivity
import com.galredor.bht.print.BhtTopupTemplates

class BhtRechargeTopupActivity extends RechargeTopupActivity {

  title = "Bht TopUp Dopuna"

  override def getCommand: String = "rechargeBhttu"
  override def getCheckCommand: String = "checkBhttu"
  override def getTemplate: PrintTemplate = BhtTopupTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = BhtTopupTemplates.RECHARGE_SHORT
  override def getDialogText: String =
    """
          Ako želite Bht dopunu pritisnite Da
          Ako želite odustati od Bht dopune pritisnite Ne
      """

  def getServiceName: String = "bhttu"
}
