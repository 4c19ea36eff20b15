/*
 * Defines the print layouts for a Kliker voucher receipt. Reusable line groups are built first
 * from the inherited builder, then combined into three finished templates. Address and date-time
 * groups come from PrintTemplates, and variable text is filled from named params such as amt, vc,
 * vsn and edt.
 */
package com.galredor.kliker.standard.print

import com.galredor.common.print.PrintTemplates

object KlikerVoucherTemplates extends PrintTemplates {

  val header = builder
    .line.text("KLIKER")

  val bitmap = builder
    .line.image("kliker.bmp", 70, 40)

  /**
   * Both the amount and the KM text are followed by the same offset and bold calls.
   */
  val price = builder
    .line
    .text("Kliker ").param("amt").fontOffset(2).fontBold(true).space(1).text("KM").fontOffset(2).fontBold(true)
  val howToUse = builder
    .line.text("Ovaj bon se može aktivirati")
    .line.text("kod partnera koji su")
    .line.text("omogućili prihvat Klikera.")

  /**
   * This overrides the inherited voucherCode group. A missing vc prints an empty line instead of
   * failing, and a present value is formatted from its string form.
   */
  override val voucherCode = builder
    .line.text("Kod:")
    .line.custom(m => m.get("vc").map(o => format4433(o.toString)).getOrElse("")).fontOffset(4).fontBold(true)
  val serialNumber = builder
    .line.text("Serijski broj bona: ").param("vsn")
  val validUntil = builder
    .line.text("Neaktivirani kod vrijedi do:")
    .line.param("edt")
  val additionalInfo = builder
    .line.text("Provizija posrednika bit će")
    .line.text("naplaćena sukladno usluzi za")
    .line.text("koju ovaj Kliker bude")
    .line.text("iskorišten.")

  /**
   * Kept below the parts it adds because object vals initialise in order, so placing it earlier
   * would add parts not yet set.
   */
  val RECHARGE = builder
    .add(header)
    .add(address)
    .add(dateTime)
    .add(price)
    .add(voucherCode)
    .add(howToUse)
    .add(serialNumber)
    .add(validUntil)
    .add(additionalInfo)
    .line
    .template

  /**
   * The short form leaves out the header, voucher code, usage text and validity date.
   */
  val RECHARGE_SHORT = builder
    .add(address)
    .add(dateTime)
    .add(price)
    .add(serialNumber)
    .line
    .template

  /**
   * Same as RECHARGE plus a copy marker, without additionalInfo.
   */
  val LAST = builder
    .add(header)
    .line.text("Kopija posljednjeg bona").fontOffset(2).fontBold(true)
    .add(address)
    .add(dateTime)
    .add(price)
    .add(voucherCode)
    .add(howToUse)
    .add(serialNumber)
    .add(validUntil)
    .line
    .template
}
