/*
 * Double dispatch: each cell's accept calls the single visit method for its own type, so a
 * renderer must implement every method. EmptyLine calls none of them, and FormatedParameter
 * reaches visitFormatedParameter, not visitParameter.
 */
package com.brinevex.system.service.print.javaprint

trait PrintVisitor {
  /**default visitor for each kind of Element, for more personalization*/
  def visitCustom(custom: JavaPrint.Custom)
  def visitLine(line: JavaPrint.Line)
  def visitDropSpaceParameter(d: JavaPrint.DropSpaceParameter)
  def visitParameter(parameter: JavaPrint.Parameter)
  def visitFormatedParameter(parameter: JavaPrint.FormatedParameter)
  def visitPrintImage(image: JavaPrint.PrintImage)
  def visitText(text: JavaPrint.StaticText)
  def visitSpace(space: JavaPrint.Space)
  def visitPatternLine(line: JavaPrint.PatternLine)
  def visitPrintTemplate(template: JavaPrint.PrintTemplate)
  def visitReport(report: JavaPrint.Report)
  def visitReportColumn(column: JavaPrint.ReportColumn)
}
