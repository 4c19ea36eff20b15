/*
 * Receipt print templates built by chaining the inherited builder: each step adds a field, text
 * line or spacing, and template finishes the layout. CHARGE, RECHARGE_SHORT and PRINT_65 are built
 * once, when the object is first used. RECHARGE and LAST take a map and are rebuilt on each call,
 * because one spending-info field depends on its "sL" entry.
 */
package com.galredor.lampica.print
import com.brinevex.system.service.print.javaprint.{JavaPrint => JP}

object LampicaTemplates extends CommonLampicaTemplates{

  val CHARGE = builder.
    add(dateTime).
    add(address).
    add(stornText).
    add(stornAmount).
    add(lampicaId).
    line.
    template

  /**
   * A missing "sL" key, or any value other than "0", selects spendingInfo2, so Map("sL" -> "1")
   * and an empty map print the same.
   */
  def RECHARGE(map: Map[String, String]): JP.PrintTemplate ={
    val b = builder.
      add(dateTime).
      add(address).
      add(lampicaPurchaseText).
      add(lampicaId).
      add(cardNumber).
      add(ipl).
      add(amount).
      add(purschasePoints).
      add(totalState)
      // "sL" equal to "0" selects the first spending info text
      if (map.get("sL").map(_ == "0").getOrElse(false)) b.add(spendingInfo1) else b.add(spendingInfo2)

     b.add(additinalInfo).line.template
  }
    

  /**
   * Has the same fields as RECHARGE, after extra heading lines, but without lampicaPurchaseText or
   * additinalInfo.
   */
  def LAST(map: Map[String, String]) = {
    val b = builder.
      line.
      text("KOPIJA").
      fontOffset(3).
      line.
      text("Lampica izvještaj o kupovini").
      fontOffset(2).
      add(dateTime).
      add(address).
      add(lampicaId).
      add(cardNumber).
      add(ipl).
      add(amount).
      add(purschasePoints).
      add(totalState)
      if (map.get("sL").map(_ == "0").getOrElse(false)) b.add(spendingInfo1) else b.add(spendingInfo2)
     b.line.template
  
  }
      

  val RECHARGE_SHORT = builder.
    add(dateTime).
    add(address).
    line.
    text("LAMPICA KARTICA").
    fontOffset(2).
    add(amount).
    add(cardNumber).
    add(lampicaId).
    line.
    template

  /**
   * The first line puts the "dn" parameter value between asterisks. All lines after date and
   * address are fixed text.
   */
  val PRINT_65 = builder.
    line.text("****").space(1).param("dn").space(1).text("****").
    line.text("****").space(1).text("NIJE ZA PRODAJU!!").space(1).text("****").
    add(dateTime).
 	add(address).
 	line.
 	text("Transkacija je evidentirana,").
 	line.
 	text("ali zbog nadogradnje lampica").
 	line.
 	text("sistema stanje bodova možete ").
 	line.
 	text("provjeriti pri slijedećoj").
 	line.
 	text("transkaciji ili na").
 	line.
 	text(" www.loyalty-card.example").
    line.
    text("Besplatni info broj:").
    line.
    text("080 00 00 00").
    line.
    text("www.loyalty-card.example").
 	line.
 	template

}
