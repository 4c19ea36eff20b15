/*
 * Fills in the inherited ChargeTopupActivity for Haloo top-ups with the charge command and receipt
 * template, under the service name "halt" that HalooTopupActivity also uses.
 */
package com.galredor.haloo

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.ChargeTopupActivity
import com.galredor.haloo.print.HalooTopupTemplates

class HalooChargeTopupActivity extends ChargeTopupActivity {

  title = "Haloo TopUp Storno"

  override def getCommand: String = "chargeHalt"
  override def getTemplate: PrintTemplate = HalooTopupTemplates.CHARGE

  def getServiceName: String = "halt"
}
