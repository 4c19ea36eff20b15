/*
 * The Bht top-up charge screen: supplies ChargeTopupActivity's command, print template and service
 * name for the "bhttu" service.
 */
package com.galredor.bht

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.ChargeTopupActivity
import com.galredor.bht.print.BhtTopupTemplates

class BhtChargeTopupActivity extends ChargeTopupActivity {

  title = "Bht TopUp Storno"

  override def getCommand: String = "chargeBhttu"
  override def getTemplate: PrintTemplate = BhtTopupTemplates.CHARGE

  def getServiceName: String = "bhttu"
}
