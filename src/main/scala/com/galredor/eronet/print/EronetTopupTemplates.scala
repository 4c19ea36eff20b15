/*
 * Builds the Eronet prepaid top-up receipt layouts: small reusable blocks are chained from the
 * inherited builder, then stacked with add into finished templates via template. The inherited
 * dateTime and address blocks and the local price block are reused across templates, so changing a
 * block changes every template that adds it.
 */
package com.galredor.eronet.print

import com.galredor.common.print.PrintTemplates

object EronetTopupTemplates extends PrintTemplates {

  val bitmap = builder
    .line
    .image("eronet.bmp",85,22)

  val eronetText = builder
    .line
    .text("Eronet prepaid dopuna:")
    .fontOffset(2).fontBold(true)

  /**
   * Both the amt value and the KM suffix carry their own fontOffset(4) and bold calls, so the
   * currency prints at the amount's size.
   */
  val price = builder
    .line
    .param("amt").fontOffset(4).fontBold(true)
    .text(" KM").fontOffset(4).fontBold(true)

  override val phoneNumber = builder
    .line
    .text("Broj telefona: ")
    .param("phN").fontOffset(2).fontBold(true)

  val additinalInfo = builder
    .line
    .text("Korisnički servis: 0800 88888")
    .line
    .text("www.hteronet.ba")

  val eronetstornText = builder
    .line
    .text("Eronet storniranje dopune")
    .fontOffset(2).fontBold(true)

  val RECHARGE = builder
    .add(dateTime)
    .add(address)
    .add(eronetText)
    .add(price)
    .add(transactionId)
    .add(phoneNumber)
    .add(additinalInfo)
    .line
    .template

  val RECHARGE_SHORT = builder
    .add(dateTime)
    .add(address)
    .add(eronetText)
    .add(price)
    .add(transactionId)
    .add(phoneNumber)
    .line
    .template

  /**
   * Reversal receipt: prints the storno transaction id before the current transaction id, with no
   * phone number or service info.
   */
  val CHARGE = builder
    .add(dateTime)
    .add(address)
    .add(eronetstornText)
    .add(price)
    .add(stornTransactionId)
    .add(transactionId)
    .line
    .template

  val LAST = builder
    .line
    .text("ERONET")
    .line
    .text("Kopija posljednje dopune")
    .fontOffset(2).fontBold(true)
    .add(dateTime)
    .add(address)
    .add(price)
    .add(transactionId)
    .add(phoneNumber)
    .line
    .template
}
