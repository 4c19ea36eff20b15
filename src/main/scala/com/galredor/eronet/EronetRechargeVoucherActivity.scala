/*
 * Fills in the inherited RechargeVoucherActivity for Eronet vouchers with the recharge and check
 * command names, the full and short receipt templates, the fixed amounts and the yes/no prompt.
 */
package com.galredor.eronet

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeVoucherActivity
import com.galredor.eronet.print.EronetVoucherTemplates

class EronetRechargeVoucherActivity extends RechargeVoucherActivity {

  title = "Eronet Voucher Dopuna"

  override def getCommand: String = "rechargeEro"
  override def getCheckCommand: String = "checkEro"
  override def getTemplate: PrintTemplate = EronetVoucherTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = EronetVoucherTemplates.RECHARGE_SHORT
  /**
   * There are four fixed amounts, and Scala infers the element type as Int.
   */
  override def getAmounts = Array(5, 10, 20, 50)
  override def getDialogText = """
          Ako želite Eronet voucher pritisnite Da
          Ako želite odustati od Eronet voucher pritisnite Ne
      """
  def getServiceName: String = "ero"
}
