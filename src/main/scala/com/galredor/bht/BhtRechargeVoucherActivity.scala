/*
 * Configures RechargeVoucherActivity for Bht vouchers: the recharge and check commands, the full
 * and short print templates, and the confirmation text, for the "bhtv" service.
 */
package com.galredor.bht

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeVoucherActivity
import com.galredor.bht.print.BhtVoucherTemplates

class BhtRechargeVoucherActivity extends RechargeVoucherActivity {

  title = "Bht Voucher Dopuna"

  override def getCommand: String = "rechargeBhtv"
  override def getCheckCommand: String = "checkBhtv"
  override def getTemplate: PrintTemplate = BhtVoucherTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = BhtVoucherTemplates.RECHARGE_SHORT
  /**
   * The amounts handed to RechargeVoucherActivity, here 5, 10, 20 and 50.
   */
  override def getAmounts = Array(5, 10, 20, 50)
  override def getDialogText = """
          Ako želite Bht voucher pritisnite Da
          Ako želite odustati od Bht voucher pritisnite Ne
      """
  def getServiceName: String = "bhtv"
}
