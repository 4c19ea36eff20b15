/*
 * Fills in the inherited RechargeVoucherActivity for Haloo vouchers with the recharge and check
 * command names, the full and short receipt templates, the fixed amounts and the yes/no prompt.
 */
package com.galredor.haloo

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeVoucherActivity
import com.galredor.haloo.print.HalooVoucherTemplates

class HalooRechargeVoucherActivity extends RechargeVoucherActivity {

  title = "Haloo Voucher Dopuna"

  override def getCommand: String = "rechargeHaloo"
  override def getCheckCommand: String = "checkHaloo"
  override def getTemplate: PrintTemplate = HalooVoucherTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = HalooVoucherTemplates.RECHARGE_SHORT
  /**
   * There are four fixed amounts, and Scala infers the element type as Int.
   */
  override def getAmounts = Array(5, 10, 20, 50)
  override def getDialogText = """
          Ako želite Haloo voucher pritisnite Da
          Ako želite odustati od Haloo voucher pritisnite Ne
      """
  def getServiceName: String = "haloo"
}
