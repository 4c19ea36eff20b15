/*
 * Builds a JavaFX node tree from a print template, turning each line into an HBox of Text or
 * ImageView children appended to the single VBox in node. Cells always draw into currentLine, so
 * each line, pattern line or report row replaces currentLine before its cells are visited. Child
 * elements are dispatched through visitor rather than directly. Values come from params by key.
 * Reports repeat one template line per data row until a report-column lookup fails, then add an
 * optional footer framed by dashed rows.
 */
package com.brinevex.system.service.print.javaprint

import com.brinevex.system.service.print.javaprint.JavaPrint._

class JavaFXPrintVisitor(val params: Params) extends PrintVisitor {

  import javafx.geometry.Pos
  import javafx.scene.text.Text
  import javafx.scene.text.Font
  import javafx.scene.text.FontWeight
  import javafx.scene.image.Image
  import javafx.scene.image.ImageView
  import javafx.scene.layout.VBox
  import javafx.scene.layout.HBox

  /**
   * Root container; every finished row is appended here in visiting order.
   */
  var node: VBox = new VBox()
  /**
   * Row currently being filled; cell visits add to whatever HBox this holds at that moment.
   */
  var currentLine: HBox = new HBox()
  /**
   * Dispatch target for child elements, so another PrintVisitor can be put in its place.
   */
  var visitor: PrintVisitor = this

  override def visitLine(line: Line) {
    currentLine = new HBox();
    if(line.alingment == LEFT)
      currentLine.setAlignment(Pos.CENTER_LEFT)
    else if(line.alingment == CENTER)
      currentLine.setAlignment(Pos.CENTER)
    else
      currentLine.setAlignment(Pos.CENTER_RIGHT)
    // The row's HBox is created either way but only attached when the line is shown.
    if(line.isShow(params)) {
      line.cells.foreach{_.accept(visitor)}
      node.getChildren.add(currentLine)
    }
  }

  override def visitParameter(parameter: Parameter) {
    val key = parameter.key
    // A missing key draws a single space, which drawString may still pad.
    val value = params.get(key).getOrElse(" ").asInstanceOf[String]
    drawString(value, parameter)
  }

  override def visitPatternLine(line: PatternLine) {
    // Repeats the pattern character across a row of the default length, as StringPrintVisitor does.
    currentLine = new HBox()
    currentLine.getChildren.add(new Text(line.pattern.toString * PrintUtil.DefaultRowLen))
    node.getChildren.add(currentLine)
  }

  override def visitPrintTemplate(template : PrintTemplate) {
    template.lines.foreach{line => line.accept(visitor)}
  }

  override def visitSpace(space : Space) {
    // Yields size spaces; a size of zero gives an empty Text.
    val value = for(i <- 0 until space.size) yield ' '
    val text = new Text(value.mkString)
    currentLine.getChildren().add(text)
  }

  override def visitText(text : StaticText) {
    drawString(text.text, text)
  }

  private def drawString(string : String, cell : Cell) {
    var newString = string
    // Pads only when the string is shorter than characterSize; longer strings are left whole, e.g.
    // size 5 and "ab" give three spaces, before the text for RIGHT and after it otherwise.
    if(cell.characterSize.isDefined) {
      val size = cell.characterSize.get - string.length
      if(size > 0) {
        val space = for(i <- 1 to size) yield ' '
        if(cell.alingment == RIGHT) {
          newString = space.mkString+string
        } else {
          newString = string + space.mkString
        }
      }
    }

    val text = new Text(newString);
    val font = text.getFont
    // Keeps the current font family and adds cell.offset to its size, so a negative offset shrinks
    // the text.
    val newFont = Font.font(font.getFamily, if(cell.bold) FontWeight.BOLD else FontWeight.NORMAL, font.getSize + cell.offset)
    text.setFont(newFont)
    currentLine.getChildren().add(text)
  }

  override def visitReport(report : Report) {
    report.hasMore = true
    var row, column = 1
    // visitReportColumn clears hasMore once a row has no more data
    while (report.hasMore) {
      val line = report.templateLine
      currentLine = new HBox()
      for (cell <- line.cells) {
        cell match {
          case reportItem: ReportColumn => {
            // Each ReportColumn gets the data row and its 1-based position among the report
            // columns in the line, from which it builds its lookup key.
            reportItem.row = row
            reportItem.column = column
            column += 1
          }
          case _ => null
        }
        cell.accept(visitor)
      }
      // A row whose data ran out is left out; a row template without report columns is drawn once.
      if (report.hasMore) node.getChildren().add(currentLine)
      // Column still at 1 means the line had no ReportColumn, so nothing could ever clear hasMore.
      if (column == 1) report.hasMore = false
      row += 1
      column = 1
    }
    if (report.templateFooter != null) {
      visitPatternLine(new PatternLine('-'))
      visitLine(report.templateFooter)
      visitPatternLine(new PatternLine('-'))
    }
  }

  override def visitReportColumn(column : ReportColumn) {
    // A missing key ends the report; the remaining cells of the current row are still visited.
    val value = params.get(column.getKey).getOrElse(null).asInstanceOf[String]
    if (value == null)
      column.report.hasMore = false
    else
      drawString(value, column)
  }

  override def visitPrintImage(printImage: PrintImage) {

    // The name is passed to the Image constructor as its URL.
    val image = new Image(printImage.name);

    val view = new ImageView(image);
    view.setFitWidth(printImage.width)
    view.setFitHeight(printImage.height)
    currentLine.getChildren.add(view)
  }

  override def visitFormatedParameter(parameter : FormatedParameter) {
    1 to 5 foreach { s => println("SREDITI!!!")}
    val key = parameter.key
    // value has the form "<offset><alignment>:<text>"
    val value = params(key).asInstanceOf[String]
    // For "2r:Total" control is "2r" and realValue is "Total", giving offset 2 and RIGHT.
    val control = value.subSequence(0, value.indexOf(':')).toString
    val realValue = value.substring(value.indexOf(':') + 1, value.length)
    val offsetString = control.substring(0, 1)
    val alingmentString = control.substring(1, 2)
    val offset = toInt(offsetString, 0)
    parameter.offset = offset
    var alingment = CENTER
    // Any letter other than l or r keeps CENTER.
    if("l".equals(alingmentString)) {
      alingment = LEFT
    } else if("r".equals(alingmentString)) {
      alingment = RIGHT
    }
    parameter.alingment = alingment
    drawString(realValue, parameter)
  }
  
  private def toInt(value: String, default: Int) : Int = {
    try{
      // Any parse failure, such as a non-digit offset character, returns the default.
      value.toInt
    }catch{
      case _ : Exception => default
    }
  }

  override def visitDropSpaceParameter(parameter: DropSpaceParameter) {
    val key = parameter.key
    var value = params.get(key).getOrElse(" ").asInstanceOf[String]
    // The single-space fallback for a missing key is kept; otherwise all spaces are removed, so
    // "12 34" becomes "1234".
    if(value != " ") {
      val builder = new StringBuilder()
      value.foreach{ ch =>
        if(ch != ' ') builder.append(ch)
      }
      value = builder.toString
    }
    drawString(value, parameter)
  }
  
  def visitCustom(custom: Custom) {
    // The cell computes its own text from the whole parameter map.
    val value = custom.fun(params)
    drawString(value, custom)
  }
}
