/*
 * Runs the wrapper by hand: a sample receipt is wrapped to 10-character rows and printed.
 */
package com.brinevex.system.service.print

object Main extends App {
  val content =
    """
  SATELIT TEST TRGOVAC,Glavna ulica 1
Datum/Vrijeme: 20.10.2016./02:06:23
Zvjezdica izvještaj o kupovini
L ID:  1001835244
Broj kartice  000 123 456
Marko Markovic
Iznos:  5.00 KM
Ostvareno bodova pri ovoj kupovini:10  bodova
Ukupno stanje:
1548 boda = 7.74 KM
Za svaku potrešenu 1KM dobivate:
2  bodova
Nakon što potrošite još 30 KM
na ovo prodajnom mjestu za svaku potrošenu 1KM dobivat
ćete 4 bodova, TRAJNO.
Info broj: 080 00 00 00
www.zvjezdica.example"""
  val scb = new GenericPrint.StringContentBuilder(10)
  /**
   * The result reaches stdout twice, once between the banners printed inside buildContent and once
   * here.
   */
  val newContent = scb.buildContent(content)
  println(newContent)
}
