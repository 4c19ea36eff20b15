/*
 * Builds a PrintTemplate through chained calls, each adding to the template or changing the latest
 * line or cell. line(...) starts a Line, and cell methods add to currentLine through toCurrent.
 * Modifiers such as size, alingment, width, fontOffset and fontBold change currentCell, so they
 * must come right after their cell. After report(...), currentLine is null, so reportTemplateLine
 * or reportTemplateFooter must come before any cell or reportColumn.
 */
package com.brinevex.system.service.print.javaprint

import com.brinevex.system.service.print.javaprint.JavaPrint._

class TemplateBuilder {

  val template = new PrintTemplate

  private var currentLine: Line = _
  private var currentReport: Report = _
  private var currentCell: Cell = _

  /**
   * A plain line is centered and has no condition.
   */
  def line: TemplateBuilder = line(CENTER)

  def line(condition: Condition): TemplateBuilder = line(CENTER, condition)

  def line(alignment: Int): TemplateBuilder = line(alignment, null)

  def add(builder: TemplateBuilder): TemplateBuilder = {
    // Copies only the other builder's lines into this template; its current line and cell are not
    // taken over.
    builder.template.lines.foreach(x => template.addLine(x))
    this
  }

  def line(alingment: Int, condition: Condition): TemplateBuilder = {
    // A line left without cells gets an EmptyLine when the next line starts; the template's last
    // line never gets one.
    if (currentLine != null && currentLine.cells.size == 0) {
      currentLine.addCell(new EmptyLine)
    }
    // Cleared so a following modifier cannot change a cell of the previous line.
    currentCell = null
    currentLine = new Line(condition)
    this.currentLine.alingment = alingment
    template.addLine(currentLine)

    this
  }

  def patternLine(pattern: Char): TemplateBuilder = {
    val line = new PatternLine(pattern)
    template.addLine(line)
    // The pattern line becomes currentCell for modifiers, but currentLine is unchanged, so later
    // cells go to the line before it.
    currentCell = line
    this
  }

  def image(name: String, width: Int, height: Int): TemplateBuilder = {
    toCurrent(new PrintImage(name, width, height))
  }

  def size(size: Int): TemplateBuilder = {
    // Throws a NullPointerException if no cell was added since the last line, report or
    // template-line call.
    currentCell.characterSize = Some(size)
    this
  }

  def text(text: String): TemplateBuilder = {
    toCurrent(new StaticText(text))
  }

  def param(key: String): TemplateBuilder = {
    toCurrent(new Parameter(key))
  }

  def custom(fun: Map[String, Object] => String) = {
    toCurrent(new Custom(fun))
  }

  def dropSpaceParam(key: String): TemplateBuilder = {
    toCurrent(new DropSpaceParameter(key))
  }

  def toCurrent(cell: Cell): TemplateBuilder = {
    this.currentLine.addCell(cell)
    this.currentCell = cell
    this
  }

  def space(size: Int): TemplateBuilder = {
    toCurrent(new Space(size))
  }

  def fontOffset(offset: Int): TemplateBuilder = {
    currentCell.offset = offset
    this
  }

  def fontBold(bold: Boolean): TemplateBuilder = {
    currentCell.bold = bold
    this
  }

  def report(columns: Int): TemplateBuilder = {
    this.currentReport = new Report(columns)
    template.addLine(currentReport)
    this.currentCell = null
    this.currentLine = null
    this
  }

  def reportTemplateLine(alingment: Int): TemplateBuilder = {
    this.currentLine = new Line()
    this.currentLine.alingment = alingment
    // This Line is not added to template.lines; the report uses it as the row template, repeated
    // for every row.
    this.currentReport.templateLine = currentLine

    this.currentCell = null
    this
  }

  def reportTemplateFooter(alingment: Int): TemplateBuilder = {
    this.currentLine = new Line()
    this.currentLine.alingment = alingment
    this.currentReport.templateFooter = currentLine

    this.currentCell = null
    this
  }

  def reportColumn: TemplateBuilder = {
    val column = new ReportColumn
    // The back link lets visitReportColumn end this report when its value is missing.
    column.report = this.currentReport
    toCurrent(column)
  }

  def alingment(alingment: Int): TemplateBuilder = {
    this.currentCell.alingment = alingment
    this
  }

  def width(width: Int): TemplateBuilder = {
    this.currentCell.width = width
    this
  }

}
