/*
 * Fills in RechargeTopupActivity for xBon SMS with its own command names and a 200 cap. It borrows
 * the receipt templates from the standard xBon package, and "xBon1" ties it to
 * XBonVoucherActivity.
 */
package com.galredor.xbon.sms

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeTopupActivity
import com.galredor.xbon.standard.print.XBoneVoucherTemplates

class XBonRechargeTopupActivity extends RechargeTopupActivity {

  title = "xBon SMS Dopuna"

  override def getCommand: String = "rechargeXBon1"
  override def getCheckCommand: String = "checkXBon1"
  override def getTemplate: PrintTemplate = XBoneVoucherTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = XBoneVoucherTemplates.RECHARGE_SHORT
  /**
   * The literal is triple-quoted, so its line breaks and spaces are part of the prompt text.
   */
  override def getDialogText: String =
    """
          Ako želite xBon SMS pritisnite Da
          Ako želite odustati od xBon SMS pritisnite Ne
      """

  def getServiceName: String = "xBon1"
  /**
   * The same cap as the standard xBon's typed amount.
   */
  override def getMaxAmount: Double = 200
}
