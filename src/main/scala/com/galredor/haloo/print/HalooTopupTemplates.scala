/*
 * Builds Haloo top-up receipt layouts: single-purpose fragment lines are declared once and
 * combined with add into RECHARGE, RECHARGE_SHORT, CHARGE and LAST, each chain ending with line
 * and then template. dateTime, address and stornTransactionId are not defined here and come from
 * PrintTemplates, while phoneNumber and transactionId override members of it. Both price and
 * price2 read the same "amt" param.
 */
package com.galredor.haloo.print

import com.galredor.common.print.PrintTemplates

object HalooTopupTemplates extends PrintTemplates {

  val bitmap = builder.line.image("haloo.bmp", 85, 22)

  val halooText = builder.line.text("haloo elektronska dopuna:")
    .fontOffset(2).fontBold(true)

  /**
   * Each segment gets its own fontOffset and fontBold, so the amount and the " KM" suffix are
   * styled separately.
   */
  val price = builder.line.param("amt")
    .fontOffset(4).fontBold(true)
    .text(" KM").fontOffset(4).fontBold(true)

  override val phoneNumber = builder.line.text("Korisnički broj:")
    .line.param("phN").fontOffset(2).fontBold(true)

  override val transactionId = builder.line.text("Transaction ID")
    .line.param("tid").fontBold(true)

  val additionalInfo = builder.line
    .text("Informacije na:www.haloo.ba")
  val price2 = builder.line.text("Cijena ").fontBold(true)
    .param("amt").fontBold(true)
    .text("KM(PDV uključen)").fontBold(true)

  val RECHARGE =
    builder.add(dateTime).add(address)
      .add(halooText).add(price)
      .add(phoneNumber).add(transactionId)
      .add(additionalInfo).add(price2).line.template

  /**
   * Same as RECHARGE without additionalInfo and price2.
   */
  val RECHARGE_SHORT =
    builder.add(dateTime).add(address)
      .add(halooText).add(price)
      .add(phoneNumber).add(transactionId)
      .line.
      template

  val stornText = builder.line.text("Haloo storniranje dopune")
    .fontOffset(2).fontBold(true)

  /**
   * Cancellation layout: prints stornTransactionId ahead of this transaction's own transactionId.
   */
  val CHARGE =
    builder.add(dateTime).add(address)
      .add(stornText).add(price)
      .add(stornTransactionId).add(transactionId).line.template

  /**
   * Reprint layout: opens with its own two heading lines rather than a fragment, and leaves out
   * additionalInfo.
   */
  val LAST =
    builder.line.text("Haloo").fontOffset(2).fontBold(true)
      .line.text("Kopija posljednje dopune").fontOffset(2).fontBold(true)
      .add(dateTime).add(address)
      .add(halooText).add(price)
      .add(phoneNumber).add(transactionId)
      .add(price2).line.template

}
