/*
 * Builds the A-BON voucher receipts as fixed print templates: each section is chained from
 * builder, and each receipt adds sections in print order and finishes with template. Values are
 * filled in at print time through the param keys dts, mn, pa, amt, vc and vsn. LAST prints a copy
 * title after the header and leaves out the contact lines.
 */
package com.galredor.abon.standard.print

import com.brinevex.system.service.print.javaprint.TemplateBuilder
import com.galredor.common.print.PrintTemplates

/**
 * Sections must stay above the receipts that add them, because object vals initialize top to
 * bottom and a forward reference would still be null; dateTime and voucherCode override the
 * inherited sections, so every receipt here uses these versions.
 */
object ABoneVoucherTemplates extends PrintTemplates {
  //Header
  val header: TemplateBuilder = builder
    .patternLine('*')
    .line
    .text("A-BON")
    .fontOffset(10)
    .fontBold(true)
    .patternLine('*')
  //Date time, override Common one!
  override val dateTime: TemplateBuilder = builder
    .line
    .param("dts")
  //Merchant adress
  val merchantAddress: TemplateBuilder = builder
    .line
    .text("Trgovac:")
    .param("mn")
    .line
    .text("Prodajno mjesto:")
    .param("pa")
  //Voucher price
  val price: TemplateBuilder = builder
    .patternLine('*')
    .line
    .param("amt")
    .fontOffset(2)
    .fontBold(true)
    .space(1)
    .text("KM")
    .fontOffset(2)
    .fontBold(true)
    .patternLine('*')
  //Voucher code , override Common one!
  override val voucherCode: TemplateBuilder = builder
    .line
    .text("16-znamenkasti kod")
    .line
    .param("vc")
    .fontOffset(2)
    .fontBold(true)
    .patternLine('*')
  //Voucher serial number
  val serialNumber: TemplateBuilder = builder
    .line
    .text("Serijski broj:")
    .line
    .param("vsn")
  //Addition info
  val additinalInfo: TemplateBuilder = builder
    .line
    .text("www.voucher-shop.example")
    .line
    .text("Email: info@voucher-shop.example")
    .line
    .text("Tel: +000 00 000 000")
    .line
    .text("www.wallet-pay.example")
  //Buildup
  val RECHARGE = builder
    .add(header)
    .add(dateTime)
    .add(merchantAddress)
    .add(price)
    .add(voucherCode)
    .add(serialNumber)
    .add(additinalInfo)
    .line
    .template

  /**
   * Same as RECHARGE without voucherCode and additinalInfo, so neither the code nor the contact
   * lines are printed.
   */
  val RECHARGE_SHORT = builder
    .add(header)
    .add(dateTime)
    .add(merchantAddress)
    .add(price)
    .add(serialNumber)
    .line
    .template

  //Last receipt
  val LAST = new TemplateBuilder()
    .add(header)
    .line
    .text("Kopija posljednjeg bona")
    .fontOffset(2)
    .fontBold(true)
    .add(dateTime)
    .add(merchantAddress)
    .add(price)
    .add(voucherCode)
    .add(serialNumber)
    .line
    .template
}
