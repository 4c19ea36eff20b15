/*
 * The Eronet top-up charge screen: supplies ChargeTopupActivity's command, print template and
 * service name for the "erot" service.
 */
package com.galredor.eronet

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.ChargeTopupActivity
import com.galredor.eronet.print.EronetTopupTemplates

class EronetChargeTopupActivity extends ChargeTopupActivity {

  title = "Eronet TopUp Storno"

  override def getCommand: String = "chargeErot"
  override def getTemplate: PrintTemplate = EronetTopupTemplates.CHARGE

  def getServiceName: String = "erot"
}
