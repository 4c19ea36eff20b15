/*
 * Builds the printable receipt layouts for prepaid top-ups by chaining fragments on the inherited
 * builder. Local fragments (heading, amount line, support lines) are mixed with shared ones from
 * PrintTemplates such as address, dateTime, transactionId and phoneNumber. Each full receipt ends
 * with a trailing line call before template finishes it.
 */
package com.galredor.mtel.print

import com.galredor.common.print.PrintTemplates

object MtelTopupTemplates extends PrintTemplates {

  val mtelText = builder
    .line.text("Mtel prepaid dopuna").fontOffset(2).fontBold(true)

  /**
   * The amount is filled from the "amt" parameter, and label, value and currency all carry the
   * same offset and bold style so the whole line prints uniformly enlarged.
   */
  val price = builder
    .line.text("Iznos").fontOffset(2).fontBold(true).space(1).param("amt").fontOffset(2).fontBold(true).space(1).text("KM").fontOffset(2).fontBold(true)

  val additionalInfo = builder.line.text("Korisnički servis:").line.text("066 10 10 10")

  val mtelChargeText = builder
    .line.text("Mtel storniranje dopune").fontOffset(2).fontBold(true)

  val RECHARGE = builder
    .add(address).add(dateTime)
    .add(mtelText)
    .add(price)
    .add(transactionId)
    .add(phoneNumber)
    .add(additionalInfo)
    .line
    .template

  /**
   * Same body as RECHARGE minus the support-contact lines.
   */
  val RECHARGE_SHORT = builder
    .add(address).add(dateTime)
    .add(mtelText)
    .add(price)
    .add(transactionId)
    .add(phoneNumber)
    .line
    .template

  /**
   * The reversal receipt prints the reversed id from stornTransactionId before the new
   * transactionId, and omits the phone number.
   */
  val CHARGE = builder
    .add(address).add(dateTime)
    .add(mtelChargeText)
    .add(price)
    .add(stornTransactionId)
    .add(transactionId)
    .line
    .template

  /**
   * Reprints the last top-up: two bold heading lines, then the same body as RECHARGE_SHORT.
   */
  val LAST = builder
    .line.text("MTEL").fontOffset(2).fontBold(true)
    .line.text("Kopija posljednje dopune").fontOffset(2).fontBold(true)
    .add(address).add(dateTime)
    .add(mtelText)
    .add(price)
    .add(transactionId)
    .add(phoneNumber)
    .line.template
}
