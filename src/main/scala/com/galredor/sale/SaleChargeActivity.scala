/*
 * Fills in ChargeTopupActivity for shop sale storno with the "chargePsell" command and receipt
 * template, under the service name "psell".
 */
package com.galredor.sale

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.ChargeTopupActivity
import com.galredor.sale.print.SaleTopupTemplates

class SaleChargeActivity extends ChargeTopupActivity {
  title = "Prodaja storno"
  override def getCommand: String = "chargePsell"
  override def getTemplate: PrintTemplate = SaleTopupTemplates.CHARGE
  def getServiceName: String = "psell"
}
