/*
 * Assembles the voucher receipt layouts printed after a recharge. Small builder fragments each
 * produce one block of fixed text, some with named parameter slots (amt, vc, edt, rp, vsn). Three
 * finished templates chain those fragments after the shared address and dateTime blocks. RECHARGE
 * uses every block. RECHARGE_SHORT keeps only the header, amount and serial number. LAST is a
 * reprint layout with its own title lines.
 */
package com.galredor.bht.print

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.brinevex.system.service.print.javaprint.TemplateBuilder
import com.galredor.common.print.PrintTemplates

object BhtVoucherTemplates extends PrintTemplates {

  //@formatter:off
  val ultraTelecom = builder.line.text("DOPUNA ULTRA RAČUNA").line.text("BH TELECOM")
  val ultraBon     = builder.line.text("ULTRA bon").fontBold(true).space(1).param("amt").fontBold(true).space(1).text("KM").fontBold(true)
  val info         = builder.line.text("ZA OBNOVU VAŠEG ULTRA").space(1).text("RAČUNA").fontBold(true).line.text("KORISTITE OVAJ KOD:")

  /**
   * Overrides the voucherCode block that PrintTemplates provides, so the shared template code
   * picks up this layout, with the vc value pushed four spaces in.
   */
  override val voucherCode = builder.line.space(4).param("vc").fontBold(true).fontOffset(4)
  val howToUse = builder.line.text("ULTRA").fontBold(true).space(1).text("RAČUN MOŽETE DOPUNITI").line.text("NA DVA NAČINA:").line.text("-UTIPKAJTE").line
    .text("*124* XXXXXXXXXXXXXX#YES").line.text("-NAZOVITE 1204YES").line.text("I SLIJEDITE GLASOVNE UPUTE")
  val validUntil       = builder.line.text("BON VRIJEDI DO:").space(1).param("edt")
  val usePeriod        = builder.line.text("VRIJEME UPOTREBE").line.param("rp").space(1).text("OD DANA PUNJENJA")
  val serialNumber     = builder.line.text("SERIJSKI BROJ: ").param("vsn").fontOffset(4).fontBold(true)
  val additionalInfo   = builder.line.text("PDV JE UKLJUČEN U CIJENU").line.text("SLUŽBA ZA KORISNIKE: 1444")
  //@formatter:on

  val rechargeBuilder: TemplateBuilder = builder
  var RECHARGE: PrintTemplate = builder
    .add(address)
    .add(dateTime)
    .add(ultraTelecom)
    .add(ultraBon)
    .add(info)
    .add(voucherCode)
    .add(howToUse)
    .add(validUntil)
    .add(usePeriod)
    .add(serialNumber)
    .add(additionalInfo)
    .line
    .template

  /**
   * Used as the second, shorter slip when printAll prints a full and a short template together.
   */
  val RECHARGE_SHORT: PrintTemplate = builder
    .add(address)
    .add(dateTime)
    .add(ultraTelecom)
    .add(ultraBon)
    .add(serialNumber)
    .line
    .template

  /**
   * Unlike RECHARGE, this layout opens with two bold title lines and leaves out the howToUse and
   * additionalInfo blocks.
   */
  val LAST: PrintTemplate = builder
    .line
    .text("BHT")
    .fontOffset(2)
    .fontBold(true)
    .line
    .text("Kopija posljednjeg bona")
    .fontOffset(2)
    .fontBold(true)
    .add(address)
    .add(dateTime)
    .add(ultraTelecom)
    .add(ultraBon)
    .add(info)
    .add(voucherCode)
    .add(validUntil)
    .add(usePeriod)
    .add(serialNumber)
    .line
    .template
}
