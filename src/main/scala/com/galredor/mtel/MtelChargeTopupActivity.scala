/*
 * Fills in the inherited ChargeTopupActivity for Mtel top-ups with the charge command and receipt
 * template, under the service name "mtel" that MtelTopupActivity also uses.
 */
package com.galredor.mtel

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.ChargeTopupActivity
import com.galredor.mtel.print.MtelTopupTemplates

class MtelChargeTopupActivity extends ChargeTopupActivity {

  title = "Mtel TopUp Storno"

  override def getCommand: String = "chargeMtel"
  override def getTemplate: PrintTemplate = MtelTopupTemplates.CHARGE

  def getServiceName: String = "mtel"
}
