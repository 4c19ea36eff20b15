/*
 * Builds Haloo voucher receipt layouts in the same builder style: fragments mix fixed text with
 * named params (amt, vc, vsn, edt, rp) and are combined with add into RECHARGE, RECHARGE_SHORT and
 * LAST. In these templates address comes before dateTime. voucherCode, address and dateTime are
 * not defined here and come from PrintTemplates.
 */
package com.galredor.haloo.print

import com.galredor.common.print.PrintTemplates

object HalooVoucherTemplates extends PrintTemplates {

  val header = builder.line.text("Haloo").fontOffset(2).fontBold(true)
  val bitmap = builder.line.image("haloo.bmp", 85, 22)

  val halooText = builder.line.text("Haloo elektronska dopuna:")
    .fontOffset(2).fontBold(true)

  val price = builder.line.param("amt")
    .fontOffset(2).fontBold(true)
    .space(1).text("KM").fontOffset(2).fontBold(true)

  /**
   * Puts the vc param between the literal "*123*" and "#" on one line via dropSpaceParam, forming
   * the dial string the customer enters.
   */
  val howToUse = builder.line.text("Upustva za upotrebu")
    .line.text("Unesite")
    .line.text("*123*")
    .dropSpaceParam("vc")
    .text("#")
    .line.text("i pritisnite tipku za poziv,")
    .line.text("ili nazovite 064 40 40 40.")
    .line.text("Korisnička služba:064 404040")

  val serialNumber = builder.line.text("Serijski broj:")
    .space(1).param("vsn")

  val validUntil = builder.line.text("Neaktivirana dopuna vrijedi do:")
    .line.param("edt")

  val usePeriod = builder.line.text("Nakon aktivacije, vrijeme ")
    .line.text("upotrebe dopune je: ")
    .param("rp").space(1).text("dana")

  val additionalInfo = builder.line.text("Informacije na: www.haloo.ba")

  val price2 = builder.line.text("Cijena ").fontBold(true)
    .param("amt").fontBold(true)
    .text("KM(PDV uključen)").fontBold(true)

  val RECHARGE =
    builder.add(address).add(dateTime)
      .add(halooText).add(price)
      .add(voucherCode)
      .add(howToUse)
      .add(serialNumber)
      .add(validUntil)
      .add(usePeriod)
      .add(additionalInfo).add(price2).line.template

  /**
   * Short form keeps the serial number but leaves out voucherCode, usage instructions and validity
   * lines.
   */
  val RECHARGE_SHORT =
    builder.add(address).add(dateTime)
      .add(halooText).add(price)
      .add(serialNumber)
      .line
      .template

  /**
   * Reprint layout: header plus a copy heading, then the voucher fields without howToUse,
   * usePeriod or additionalInfo.
   */
  val LAST =
    builder.add(header)
      .line.text("Kopija posljednje dopune").fontOffset(2).fontBold(true)
      .add(address).add(dateTime)
      .add(halooText).add(price)
      .add(voucherCode)
      .add(serialNumber)
      .add(validUntil).add(price2)
      .line.template

}
