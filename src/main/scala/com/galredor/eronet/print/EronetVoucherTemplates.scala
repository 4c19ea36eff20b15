/*
 * Builds the Eronet voucher receipt layouts from reusable blocks, filling values from the
 * parameters vc, vsn, edt, rp and amt. The star-framed heyBon block appears in every template,
 * while the full RECHARGE also prints the code, usage steps, validity and price.
 */
package com.galredor.eronet.print

import com.brinevex.system.service.print.javaprint.JavaPrint._
import com.galredor.common.print.PrintTemplates

object EronetVoucherTemplates extends PrintTemplates {

  val bitmap = builder
    .line
    .image("eronet.bmp",85,22)

  val header = builder
    .line
    .text("JP HT d.d Mostar")
    .line
    .text("Direkcija za pokretnu mrežu")

  /**
   * Star pattern lines above and below frame the amount, so any template adding this block gets a
   * boxed amount line.
   */
  val heyBon = builder
    .patternLine('*')
    .line
    .text("!hej e-bon").fontOffset(2).fontBold(true).space(1)
    .param("amt").fontOffset(2).fontBold(true).space(1)
    .text("KM").fontOffset(2).fontBold(true)
    .patternLine('*')

  override val voucherCode = builder
    .line
    .text("14-znamenkasti kod:")
    .line
    .param("vc").fontOffset(4).fontBold(true)

  /**
   * The vc parameter is placed between *123* and #, so the printed dial string holds the same code
   * that voucherCode shows.
   */
  val howToUse = builder
    .line
    .text("Upute za uporabu:")
    .line
    .text("Utipkajte")
    .line
    .text("*123*").param("vc").text("#")
    .line
    .text("i pritisnite tipku za poziv")
    .line
    .text("ili nazovite 063 456")
    .line
    .text("i slijedite govorne upute.")
    .line
    .text("Korisnička služba: 0800 88888")

  val serialNumber = builder
    .line
    .text("Serijski broj: ").param("vsn")


  val validUntil = builder
    .line
    .text("Neaktivirani kod vrijedi do")
    .line
    .param("edt")

  val usePeriod = builder
    .line
    .text("Nakon aktivacije vrijeme")
    .line
    .text("uporabe je ").param("rp").space(1).text("dana.")

  val additionalInfo = builder
    .line
    .text("Informacije: www.hteronet.ba")

  val price = builder
    .line
    .text("Cijena").fontBold(true).space(1)
    .param("amt").fontBold(true)
    .text("KM (PDV uključen)").fontBold(true)

  val RECHARGE = builder
    .add(header)
    .add(dateTime)
    .add(address)
    .add(heyBon)
    .add(voucherCode)
    .add(howToUse)
    .add(serialNumber)
    .add(validUntil)
    .add(usePeriod)
    .add(additionalInfo)
    .patternLine('*')
    .add(price)
    .line
    .template

  /**
   * Omits voucherCode and howToUse, so the code itself is not printed and only the serial number
   * identifies the voucher.
   */
  val RECHARGE_SHORT = builder
    .line
    .text("ERONET")
    .add(dateTime)
    .add(address)
    .add(heyBon)
    .add(serialNumber)
    .line
    .template

  /**
   * CENTER comes from the JavaPrint import and is passed to line for the copy title.
   */
  val LAST = builder
    .line
    .text("ERONET")
    .fontOffset(2).fontBold(true)
    .line(CENTER)
    .text("Kopija posljednjeg bona")
    .fontOffset(2).fontBold(true)
    .add(dateTime)
    .add(address)
    .add(heyBon)
    .add(voucherCode)
    .add(serialNumber)
    .add(validUntil)
    .add(price)
    .line
    .template

}
