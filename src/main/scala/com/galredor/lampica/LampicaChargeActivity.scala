/*
 * Fills in ChargeTopupActivity for Lampica storno with the "chargeLamp" command and the charge
 * receipt template, under the service name "lamp".
 */
package com.galredor.lampica

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.ChargeTopupActivity
import com.galredor.lampica.print.LampicaTemplates

class LampicaChargeActivity extends ChargeTopupActivity {
  title = "Lampica storno"
  override def getCommand: String = "chargeLamp"
  override def getTemplate: PrintTemplate = LampicaTemplates.CHARGE
  def getServiceName: String = "lamp"
}
