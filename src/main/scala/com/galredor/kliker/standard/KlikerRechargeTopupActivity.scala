/*
 * Configures the shared recharge-by-amount screen for the Kliker service: it supplies the recharge
 * and check command names, the full and short print templates, the confirmation dialog text and a
 * maximum amount of 200.
 */
package com.galredor.kliker.standard

import com.galredor.common.voucher.RechargeTopupAmountActivity
import com.galredor.kliker.standard.print.KlikerVoucherTemplates
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate

class KlikerRechargeTopupActivity extends RechargeTopupAmountActivity {
  override def getCommand: String = "rechargeSpiner"
  override def getCheckCommand: String = "checkSpiner"
  override def getTemplate: PrintTemplate = KlikerVoucherTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = KlikerVoucherTemplates.RECHARGE_SHORT
  override def getDialogText = """
          Ako želite Kliker voucher pritisnite Da
          Ako želite odustati od Kliker voucher pritisnite Ne
      """
  def getServiceName: String = "spiner"
  override def getMaxAmount: Double = 200.0
  // Assigned in the class body, so the title is set each time an instance is constructed.
  title = "Kliker Topup Dopuna"
}
