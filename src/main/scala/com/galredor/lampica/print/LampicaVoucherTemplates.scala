/*
 * Builds printable voucher receipt layouts by chaining builder calls into reusable blocks, then
 * joining those blocks with add and finishing each layout with template.
 */
package com.galredor.lampica.print

object LampicaVoucherTemplates extends CommonLampicaTemplates {

  val confirmationText = builder.line.text("Potvrda o iskorištenom").line.text("lampica kuponu")

  /**
   * The "amt" parameter is followed by one space and a fixed currency label.
   */
  override val amount = builder.line.param("amt").space(1).text("KM")

  val signatures = builder.line.text("Potpis korisnika:").line.line.line.text("____________________________")
    .line.text("Potpis prodavača:").line.line.line.text("____________________________")

  val additionalInfo = builder.line.text("Ovaj lampica kupon").line.text("se može iskoristiti").line
    .text("samo na prodajnom mjestu:").line.param("mn").text(", ").param("pa")

  val voucherText = builder.line.text("Lampica kupon").fontOffset(2)

  val clientInfo = builder.line.text("Ime i prezime: ").param("ipL")

  /**
   * The layouts come after their blocks because object vals initialize top to bottom, so moving
   * them higher would add blocks that are not yet set.
   */
  val RECHARGE = builder.add(dateTime).add(address).add(confirmationText).add(amount).add(cardNumber)
    .add(ipl).add(signatures).add(additionalInfo).line.template

  /**
   * Uses the same block order as RECHARGE, preceded by one heading line.
   */
  val LAST = builder.line.text("Kopija poslednjeg kupona").add(dateTime).add(address).add(confirmationText).add(amount)
    .add(cardNumber).add(ipl).add(signatures).add(additionalInfo).line.template

  /**
   * Unlike RECHARGE, this uses voucherText in place of confirmationText, adds lampicaId and
   * clientInfo, and drops ipl and the signature lines.
   */
  val RECHARGE_SHORT = builder.add(dateTime).add(address).add(voucherText)
    .add(lampicaId).add(amount).add(cardNumber).add(clientInfo).add(additionalInfo).line.template

}
