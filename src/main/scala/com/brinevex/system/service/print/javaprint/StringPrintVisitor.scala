/*
 * Renders a print template as plain text into node, through the visitor methods below. Cells
 * append to currentLine, and a finished line is written to node, padded for its line's alignment,
 * only when the next line, pattern line or report starts. visitPrintTemplate itself never flushes
 * the last pending line. Each cell pads its own text to characterSize in drawString. Report rows
 * repeat a template line, reading values from params, until a column finds no value.
 */
package com.brinevex.system.service.print.javaprint

import com.brinevex.system.service.print.javaprint.JavaPrint.CENTER
import com.brinevex.system.service.print.javaprint.JavaPrint.Cell
import com.brinevex.system.service.print.javaprint.JavaPrint.Custom
import com.brinevex.system.service.print.javaprint.JavaPrint.DropSpaceParameter
import com.brinevex.system.service.print.javaprint.JavaPrint.FormatedParameter
import com.brinevex.system.service.print.javaprint.JavaPrint.LEFT
import com.brinevex.system.service.print.javaprint.JavaPrint.Line
import com.brinevex.system.service.print.javaprint.JavaPrint.Parameter
import com.brinevex.system.service.print.javaprint.JavaPrint.Params
import com.brinevex.system.service.print.javaprint.JavaPrint.PatternLine
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintImage
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.brinevex.system.service.print.javaprint.JavaPrint.RIGHT
import com.brinevex.system.service.print.javaprint.JavaPrint.Report
import com.brinevex.system.service.print.javaprint.JavaPrint.ReportColumn
import com.brinevex.system.service.print.javaprint.JavaPrint.Space
import com.brinevex.system.service.print.javaprint.JavaPrint.StaticText
import org.apache.logging.log4j.LogManager

class StringPrintVisitor(val params: Params, val rowLength: Int) extends PrintVisitor {

  val log = LogManager.getLogger(getClass())

  /**
   * Finished output; every line written by drawLine or by a report row ends with "\n".
   */
  var node = new StringBuilder
  /**
   * Null before the first line, after a hidden line and after a report; visitSpace and drawString
   * append to it without a null check.
   */
  var currentLine: StringBuilder = _
  /**
   * Cells and lines are dispatched to this visitor; it defaults to this instance.
   */
  var visitor: PrintVisitor = this
  /**
   * Alignment of the line held in currentLine, used when that line is flushed.
   */
  var alignment = LEFT

  override def visitLine(line: Line) {

    // This must run before alignment is overwritten, because the flush pads the previous line with
    // its own alignment.
    addPreviousLine

    alignment = line.alingment

    if (line.isShow(params)) {
      for (cell <- line.cells) {
        cell.accept(visitor)
      }
    } else currentLine = null // a hidden line leaves nothing to flush
  }

  private def addPreviousLine {
    if (currentLine != null) {
      if (alignment == LEFT) drawLine(currentLine.toString)
      else if (alignment == CENTER) {
        // With rowLength 40 and 30 characters, 5 spaces go before; an odd remainder is dropped,
        // and a line longer than the row gets no padding because the range is empty.
        val space = (rowLength - currentLine.size) / 2
        val spaceBefore = for (i <- 1 to space) yield " "
        drawLine(spaceBefore.mkString + currentLine)
      } else if (alignment == RIGHT) {
        // With rowLength 40 and 30 characters, 10 spaces go before.
        val space = rowLength - currentLine.size
        val spaceBefore = for (i <- 1 to space) yield " "
        drawLine(spaceBefore.mkString + currentLine)
      }

    }
    currentLine = new StringBuilder
  }

  override def visitParameter(parameter: Parameter) {
    val key = parameter.key
    // A missing key draws a single space, which is then padded to characterSize; a non-String
    // value fails the cast.
    val value = params.get(key).getOrElse(" ").asInstanceOf[String]
    drawString(value, parameter)
  }

  override def visitPatternLine(line: PatternLine) {
    addPreviousLine

    // The row is exactly rowLength wide, so CENTER or RIGHT alignment left over from the previous
    // line adds no padding when it is flushed.
    val pattern = for (i <- 1 to rowLength) yield line.pattern
    currentLine.append(pattern.mkString)
  }

  override def visitPrintTemplate(template: PrintTemplate) {
    for (line <- template.lines) {
      line.accept(visitor)
    }
  }

  override def visitSpace(space: Space) {
    // A size of zero or less appends nothing.
    val value = for (i <- 0 until space.size) yield " "
    currentLine.append(value.mkString)
  }

  override def visitText(text: StaticText) {
    drawString(text.text, text)
  }

  private def drawLine(string: String) {
    node.append(string + "\n")
  }

  private def drawString(string: String, cell: Cell) {
    // Text at or above characterSize is appended whole and never truncated.
    if (cell.characterSize.isEmpty || string.length() >= cell.characterSize.get) {
      currentLine.append(string)
    } else {
      val charNumber = cell.characterSize.get - string.length
      // Size 8 and "abc" give "abc" followed by 5 spaces.
      if (cell.alingment == LEFT) {
        val spaces = for (i <- 1 to charNumber) yield " "
        currentLine.append(string + spaces.mkString)
      } else if (cell.alingment == CENTER) {
        // Odd padding puts the extra space after: size 10 and "abc" give 7, so 3 spaces before and 4
        // after.
        val spaces = for (i <- 1 to charNumber / 2) yield " "
        currentLine.append(spaces.mkString + string + spaces.mkString + (if (charNumber % 2 == 1) " " else ""))
      } else {
        // Any alignment other than LEFT or CENTER pads before the text.
        val spaces = for (i <- 1 to charNumber) yield " "
        currentLine.append(spaces.mkString + string)
      }

    }
  }

  override def visitReport(report: Report) {

    // The flag is forced true so at least one row is built; visitReportColumn clears it when a
    // value is missing.
    report.hasMore = true
    // Flushes the pending line, since rows bypass currentLine flushing and go straight to node.
    addPreviousLine
    var row = 1
    var column = 1

    while (report.hasMore) {
      val line = report.templateLine
      currentLine = new StringBuilder

      line.cells.foreach { cell =>
        {
          if (cell.isInstanceOf[ReportColumn]) {
            val reportItem = cell.asInstanceOf[ReportColumn]
            // Row counts from 1, and columns are numbered 1, 2, … within each row; both are set on
            // the column just before it is visited.
            reportItem.row = row
            reportItem.column = column
            column = column + 1
          }
          cell.accept(visitor)
        }
      }
      // The row goes straight into node, so line alignment is not applied to it. A row whose data
      // ran out is left out; a row template without report columns is drawn once.
      if (report.hasMore) node.append(currentLine + "\n")
      if (column == 1) report.hasMore = false

      row = row + 1
      column = 1
    }
    // Cleared so the next addPreviousLine does not draw the last row a second time.
    currentLine = null

    //draw footer
    if (report.templateFooter != null) {
      // Each call flushes the one before it. The first dash line flushes nothing, the second
      // flushes the footer, and the closing dash line stays pending in currentLine.
      visitPatternLine(new PatternLine('-'))
      visitLine(report.templateFooter)
      visitPatternLine(new PatternLine('-'))
    }
  }

  override def visitReportColumn(column: ReportColumn) {
    // A missing key ends the report, and the row containing that column is not drawn.
    val value = params.get(column.getKey).getOrElse(null).asInstanceOf[String]
    if (value == null) {
      column.report.hasMore = false

    } else {
      drawString(value, column)
    }
  }

  override def visitPrintImage(printImage: PrintImage) {

  }

  override def visitFormatedParameter(parameter: FormatedParameter) {
    for (i <- 1 to 5) println("SREDITI!!!")
    val key = parameter.key

    val value = params(key).asInstanceOf[String]
    // The value is "<offset digit><alignment letter>:<text>", so "2l:Total" gives offset 2, LEFT
    // and "Total". A value without ':', or with fewer than two characters before it, throws on the
    // substring calls.
    val control = value.subSequence(0, value.indexOf(':')).toString()
    val realValue = value.substring(value.indexOf(':') + 1, value.length)
    val offsetString = control.substring(0, 1)
    val alingmentString = control.substring(1, 2)
    val offset = toInt(offsetString, 0)
    parameter.offset = offset
    // Any letter other than "l" or "r" means CENTER.
    var alingment = CENTER
    if (alingmentString == "l") alingment = LEFT
    else if (alingmentString == "r") alingment = RIGHT
    parameter.alingment = alingment
    drawString(realValue, parameter)

  }

  /**
   * Unparsable input yields default, so "x" gives 0.
   */
  private def toInt(value: String, default: Int): Int = {
    try {
      return Integer.parseInt(value)
    } catch {
      case e: Exception =>
    }
    return default
  }

  override def visitDropSpaceParameter(parameter: DropSpaceParameter) {
    val key = parameter.key
    var value = params.get(key).getOrElse(" ").asInstanceOf[String]
    // The single-space placeholder for a missing key is kept. Otherwise every space is removed, so
    // "12 34" becomes "1234" and an all-space value becomes empty.
    if (value != " ") {
      val builder = new StringBuilder
      for (ch <- value if ch != ' ') {
        builder.append(ch)
      }
      value = builder.toString
    }
    drawString(value, parameter)
  }

  def visitCustom(custom: Custom) = {
    // The function receives the whole params map and its result is padded like any other cell.
    val value = custom.fun(params)
    drawString(value, custom)
  }

}
