/*
 * Builds the reusable print blocks of a loyalty purchase slip. Each block is a chain on the
 * inherited builder of lines, fixed text, named parameters from the data map, and custom functions
 * that turn map values into text. Most custom blocks fall back to zero when a key is missing, but
 * the card number block fails instead.
 */
package com.galredor.lampica.print

import com.galredor.common.print.PrintTemplates
import scala.collection.JavaConversions._
import scala.Predef._

/**
 * Lampica specific purchase report and receipt blocks.
 */
trait CommonLampicaTemplates extends PrintTemplates {

  val stornText = builder.
    line.text("Storno").fontOffset(2)

  val stornAmount = builder.
    line.text("Iznos storniranog ra\u010duna:").
    line.param("amt").fontOffset(2).space(1).
    text("KM").fontOffset(2)

  val lampicaId = builder.
    line.text("L ID:").
    fontOffset(2).space(2).param("ltid").fontOffset(2)

  val lampicaPurchaseText = builder.
    line.text("Lampica izvje\u0161taj o kupovini").fontOffset(2)

  // card number without its last three digits, grouped by three
  val cardNumber = builder.
    line.text("Broj kartice").space(2).
    custom(map =>
      map.get("snL").
        map(_.toString.dropRight(3).sliding(3, 3).mkString(" ")).get
    )

  val ipl = builder.
    line.param("ipL")

  val amount = builder.
    line.text("Iznos:").space(2).
    param("amt").space(1).text("KM")

  val purschasePoints = builder.
    line.text("Ostvareno bodova pri").
    line.
    text("ovoj kupovini: ").param("tbL").fontBold(true).
    fontOffset(2).space(2).text("bodova").
    fontBold(true).fontOffset(2)

  val totalState = builder.
    line.text("Ukupno stanje:").line.
    custom{
      map =>
        // Missing keys count as zero, and values are parsed from their string form, so non-numeric
        // text throws.
        val bode = map.get("ubL").map(_.toString.toLong).getOrElse(0L)
        val amount = map.get("amtL").map(_.toString.toDouble).getOrElse(0D)
        // Amounts of 5 or more add the money value: ubL 120 with amtL 6.0 prints "120 boda = 6.0
        // KM", while amtL 4.5 prints only "120 boda".
        if (amount >= 5) {
          bode + " boda = " + amount + " KM"
        } else {
          "" + bode + " boda"
        }
    }.fontBold(true)

  /**
   * Shows kbp when sL is exactly "1" and kbpl otherwise; the amtPL line keeps only the part before
   * the decimal point, so 12.75 prints 12.
   */
  val spendingInfo1 = builder.
    line.text("Za svaku potro\u0161enu 1KM").line.
    text("dobivate:").custom(map =>
    (map.get("sL").getOrElse("0").asInstanceOf[String] == "1" match {
      case true => map.get("kbp").getOrElse("0")
      case _ => map.get("kbpl").getOrElse("0")
    }).asInstanceOf[String]).fontBold(true).
    space(2).text("bodova").fontBold(true).
    line.text("Nakon \u0161to potro\u0161ite jo\u0161").space(1).
    custom(_.get("amtPL").map(_.toString).getOrElse("0.0").split("\\.")(0)).
    space(1).text("KM").line.
    text("na ovom prodajnom mjestu").line.
    text("za svaku potro\u0161enu 1KM").line.
    text("dobivate ").param("kbp").space(1).text("bodova, TRAJNO.")

  /**
   * Uses the same sL-based choice between kbp and kbpl as spendingInfo1, with missing keys printed
   * as 0.
   */
  val spendingInfo2 = builder.
    line.text("Na ovom prodajnom mjestu za").line.
    text("svaku potro\u0161enu 1KM dobivate").line.
    custom{
      map =>
        (map.get("sL").getOrElse("0").asInstanceOf[String] == "1" match {
          case true => map.get("kbp").getOrElse("0")
          case _ => map.get("kbpl").getOrElse("0")
        }).asInstanceOf[String]
    }.fontBold(true).
    space(1).text("bodova, TRAJNO.").fontBold(true)

  /**
   * Prints fixed contact lines and reads nothing from the map.
   */
  val additinalInfo = builder.
    line.text("Info broj: 000 11 22 33").line.text("www.loyalty.example")
}
