package com.galredor.lampica.print

import com.brinevex.system.service.print.javaprint._

/**
 * Month and day reports.
 */
object LampicaReportTemplates {

  /**
   * Data in map:
   *
   * rh - report date
   * ammr - amount for month, lampica
   * ammv - amount for month, lampica, vouchers
   * mn - merchant name
   * pa - place address
   * dts - date time stamp
   */
  val MONTH_REPORT = new TemplateBuilder().
    line.image("lampica.bmp", 85, 22).line.
    text("Mjese\u010dni izvje\u0161taj").line.
    text("Za mjesec:").space(1).custom{ map =>
    // rh is required here. A missing key throws NoSuchElementException, and a non-String value
    // fails the cast.
    val reportDate = map.get("rh").get.asInstanceOf[String]
    // The first three characters are dropped, e.g. a 7-character rh prints its last 4. Values
    // shorter than three throw StringIndexOutOfBoundsException. DAY_REPORT prints rh whole.
    reportDate.substring(3)
  }.line.param("mn").text(",").param("pa").line.
    line.text("********************").line.
    text("Promet sa Lampica karticom:").line.
    param("ammr").line.
    text("Lampica kuponi:").param("ammv").line.
    text("********************").line.
    text("\u0160tampano:").space(1).param("dts").
    line.template

  /**
   * Data in map:
   *
   * rh - report date
   * amdr - amount for day, lampica
   * amdv - amount for day, lampica, vouchers
   * mn - merchant name
   * pa - place address
   * dts - date time stamp
   */
  val DAY_REPORT = new TemplateBuilder().
    line.image("lampica.bmp", 85, 22).line.
    text("Dnevni izvje\u0161taj").line.
    text("Za dan:").space(1).param("rh").line.param("mn").
    text(",").param("pa").line.line.
    text("********************").line.
    text("Promet sa Lampica karticom:").line.
    param("amdr").line.text("Lampica kuponi:").
    param("amdv").line.text("********************").
    line.text("\u0160tampano:").space(1).param("dts").
    line.template
}
