/*
 * Defines the receipt templates for top-up sales with the builder inherited from PrintTemplates,
 * chaining fixed text, input parameters, spacing and bold offset-2 fonts line by line. Shared
 * lines such as dateTime, address and transactionId come from the parent and are combined with the
 * product lines declared here.
 */
package com.galredor.sale.print

import java.text.NumberFormat

import com.galredor.common.print.PrintTemplates

object SaleTopupTemplates extends PrintTemplates {

  /**
   * Formats with the JVM default locale, so separators follow it: 1234.5 prints "1,234.5" under an
   * English locale. NumberFormat is not synchronized, and this instance is shared by every
   * template.
   */
  val formatter = NumberFormat.getInstance

  val productName = builder.line.param("pname").fontOffset(2).fontBold(true)

  val barcode = builder.line.text("Bar kod:").fontOffset(2).fontBold(true).space(1).param("code").fontOffset(2).fontBold(true)

  /**
   * Reads "uprice", converts its string form to a Double, then formats it: a missing key throws
   * NoSuchElementException, and text such as "12,5" throws NumberFormatException.
   */
  val price = builder.line.text("Cijena:").fontOffset(2).fontBold(true).space(1).custom(in => formatter.format(in.get("uprice").get.toString.toDouble)).fontOffset(2).fontBold(true).space(1).text("KM").fontOffset(2).fontBold(true)

  val quantity = builder.line.text("Količina:").fontOffset(2).fontBold(true).space(1).param("qu").fontOffset(2).fontBold(true).space(1).text("kom").fontOffset(2).fontBold(true)

  /**
   * Formats "amt" the same way as price, so 10 prints "Ukupan iznos: 10 KM".
   */
  val totalAmount = builder.line.text("Ukupan iznos:").fontOffset(2).fontBold(true).space(1).custom(in => formatter.format(in.get("amt").get.toString.toDouble)).fontOffset(2).fontBold(true).space(1).text("KM").fontOffset(2).fontBold(true)

  val RECHARGE = builder.add(dateTime)
    .add(address)
    .add(productName)
    .add(barcode)
    .add(price)
    .add(quantity)
    .add(totalAmount)
    .add(transactionId)
    .line
    .template

  /**
   * The same lines as RECHARGE, preceded by one fixed banner line.
   */
  val RECHARGE_SHORT = builder.line.text("*** KOPIJA ZA TRGOVCA ***")
    .line
    .add(dateTime)
    .add(address)
    .add(productName)
    .add(barcode)
    .add(price)
    .add(quantity)
    .add(totalAmount)
    .add(transactionId)
    .line
    .template

  /**
   * Prints address before dateTime, then the reversed transaction id ahead of the current one.
   */
  val CHARGE = builder
    .line
    .text("Storniranje")
    .add(address)
    .add(dateTime)
    .add(stornTransactionId)
    .add(transactionId)
    .line
    .template

  /**
   * Same lines as RECHARGE after "Kopija", but with no line call between the text and dateTime,
   * unlike RECHARGE_SHORT.
   */
  val LAST = builder.line.text("Kopija")
                    .add(dateTime)
                    .add(address)
                    .add(productName)
                    .add(barcode)
                    .add(price)
                    .add(quantity)
                    .add(totalAmount)
                    .add(transactionId)
                    .line
                    .template

}
