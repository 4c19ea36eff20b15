/*
 * Builds printable report layouts once, as values, by chaining calls on the inherited builder.
 * Short header and footer fragments are declared first and then added into larger templates. Each
 * template sets up a tabular report section with its columns and closes with .line.template. The
 * fragments hold literal text, font offset and bold settings, and named placeholders such as "mo",
 * "rh", "sum1" or "rf" that are filled from parameters. The templates differ mainly in header,
 * column sizes, widths and alignment, and in which summary lines follow the table.
 */
package com.galredor.common.print

import com.brinevex.system.service.print.javaprint.JavaPrint

object ReportTemplates extends PrintTemplates {

  /**
   * Fragment vals must stay above the templates that add them: object vals initialize in
   * declaration order, so a forward reference would still be null when a template is built.
   */
  val detailReport = builder.line.text("Detaljni izvještaj").fontOffset(2).fontBold(true)

  val sumReport = builder.line.text("Sumarni izvještaj").fontOffset(2).fontBold(true)

  val month = builder.line.param("mo").fontOffset(2).fontBold(true)

  val forDate = builder.line.text("Za datum").space(1).param("rh")

  val fromTimeToTime = builder.line.param("fromTime").text("-").param("toTime")

  /**
   * transactionNumber reads "sum1", totalAmount reads "sum2" and totalAmount3 reads "sum3", so
   * each template's footer decides which sum parameter it needs.
   */
  val transactionNumber = builder.line(JavaPrint.LEFT).text("Broj transakcija:").space(1).param("sum1")

  val totalAmount3 = builder.line(JavaPrint.LEFT).text("Ukupan iznos:").space(1).param("sum3").space(1).text("KM")

  val printed = builder.line(JavaPrint.LEFT).text("Štampano: ").fontBold(true).space(1).param("rf").fontBold(true)

  val totalAmount = builder.line(JavaPrint.LEFT).text("Ukupan iznos:").space(1).param("sum2").space(1).text("KM")

  // Two centered lines filled from the "bn<id>" and "ba<id>" parameters
  def bank(bankId: Int) = {
    // For bankId 2 this produces centered lines reading the parameters "bn2" and "ba2".
    builder
      .line(JavaPrint.CENTER).param(s"bn$bankId").fontOffset(2).fontBold(true)
      .line(JavaPrint.CENTER).param(s"ba$bankId").fontOffset(2).fontBold(true)
  }

  /**
   * The header reads dnreport, da, dt, bn1 to bn4, ba1 to ba4, pn, pa, f and t. It is followed by
   * a two-column table, the first column sized 12 and left-aligned, the second sized 7 and
   * right-aligned, then the sum2 total and the printed line.
   */
  val REPORT_WEEK = builder.line(JavaPrint.CENTER).param("dnreport").fontOffset(2).fontBold(true)
    .line(JavaPrint.CENTER).param("da").fontOffset(2).fontBold(true)
    .line(JavaPrint.CENTER).text("Tel:").fontOffset(2).fontBold(true).space(1).param("dt").fontOffset(2).fontBold(true)
    .add(bank(1))
    .add(bank(2))
    .add(bank(3))
    .add(bank(4))
    .line(JavaPrint.CENTER).text("Za:").fontOffset(2).fontBold(true).space(1).param("pn").fontOffset(2).fontBold(true)
    .line(JavaPrint.CENTER).param("pa").fontOffset(2).fontBold(true)
    .line(JavaPrint.CENTER).text("Izvještaj za period").fontOffset(2).fontBold(true)
    .line(JavaPrint.CENTER).text("   ").param("f").fontOffset(2).fontBold(true).param("t").fontOffset(2).fontBold(true)
    .line
    .report(2)
    .reportTemplateLine(JavaPrint.CENTER)
    .reportColumn.size(12).width(60).alingment(JavaPrint.LEFT).space(1)
    .reportColumn.size(7).width(50).alingment(JavaPrint.RIGHT)
    .add(totalAmount)
    .add(printed)
    .line.template

  /**
   * Shares its header chain with the topup and detail templates. Here the template line is
   * right-aligned and the three columns have widths 60, 15 and 40 with sizes 16, 3 and 7.
   */
  val REPORT_DETAIL_VOUCHER = builder
    .add(detailReport)
    .add(month)
    .add(forDate)
    .add(fromTimeToTime)
    .add(address)
    .line
    .report(3)
    .reportTemplateLine(JavaPrint.RIGHT)
    .reportColumn.width(60).size(16).space(2)
    .reportColumn.size(3).width(15).alingment(JavaPrint.RIGHT).space(2)
    .reportColumn.size(7).width(40)
    .add(transactionNumber)
    .add(totalAmount)
    .add(printed)
    .line.template

  val REPORT_DETAIL_TOPUP = builder
    .add(detailReport)
    .add(month)
    .add(forDate)
    .add(fromTimeToTime)
    .add(address)
    .line
    .report(3)
    .reportTemplateLine(JavaPrint.LEFT)
    .reportColumn.size(12).width(120).alingment(JavaPrint.LEFT).space(2)
    .reportColumn.size(3).width(50).alingment(JavaPrint.RIGHT).space(2)
    .reportColumn.size(7).width(50)
    .add(transactionNumber)
    .add(totalAmount)
    .add(printed)
    .line.template

  /**
   * Uses totalAmount3, so its total comes from "sum3", and it has no transaction count line.
   */
  val REPORT_SUM = builder
    .add(sumReport)
    .add(month)
    .add(forDate)
    .add(fromTimeToTime)
    .add(address)
    .line
    .report(3)
    .reportTemplateLine(JavaPrint.LEFT)
    .reportColumn.size(12).width(120).alingment(JavaPrint.LEFT).space(2)
    .reportColumn.size(3).width(30).alingment(JavaPrint.RIGHT).space(2)
    .reportColumn.size(7).width(30).alingment(JavaPrint.RIGHT)
    .add(totalAmount3)
    .add(printed)
    .line.template

  /**
   * An inline title line takes the place of detailReport, and only the printed line follows the
   * table.
   */
  val SALE_REPORT_SUM = builder
    .line.text("Stanje zaliha").fontOffset(2).fontBold(true)
    .add(month)
    .add(forDate)
    .add(fromTimeToTime)
    .add(address)
    .line
      .report(3)
      .reportTemplateLine(JavaPrint.LEFT)
      .reportColumn.size(20).width(100).alingment(JavaPrint.RIGHT).space(10)
      .reportColumn.size(5).width(50).alingment(JavaPrint.RIGHT)
      .add(printed)
      .line.template

  /**
   * Both columns are right-aligned, with widths 50 and 120, after a space of 5. No totals line is
   * added, only the printed line.
   */
  val REPORT_DETAIL = builder
    .add(detailReport)
    .add(month)
    .add(forDate)
    .add(fromTimeToTime)
    .add(address)
    .line
    .report(2)
    .reportTemplateLine(JavaPrint.RIGHT)
    .space(5)
    .reportColumn.width(50).alingment(JavaPrint.RIGHT).space(5)
    .reportColumn.width(120).alingment(JavaPrint.RIGHT)
    .add(printed)
    .line.template
}
