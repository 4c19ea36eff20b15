package com.brinevex.system.service.print.javaprint

import java.awt.Font
import java.awt.Graphics
import scala.collection.mutable.ListBuffer
import javax.imageio.ImageIO
import java.awt.image.BufferedImage

/**print template class*/
object JavaPrint {
  
  /**macro that contains parameters to format and values to display*/
  type Params = Map[String, Object]
  
  /**Condition to check for displaying or not*/
  trait Condition{
    def evaluate(parameters: JavaPrint.Params): Boolean
  }
  
  //milimeter to pixel conversion
  val MM_2_PIXEL: Float = 3.78f
  
  //alignment
  val LEFT = 0
  val CENTER = 1
  val RIGHT = 2
  
  /**
   * Abstract cell use in a line(Line)
   */
  abstract class Cell{
    /**
     * Added to the size of the current Graphics font, so a 10 pt font with offset 2 renders at 12
     * pt; negative values shrink it.
     */
    var offset: Int = 0
    var bold: Boolean = false
    /**
     * Null means the cell is always shown.
     */
    var showCondition: JavaPrint.Condition = null
    var alingment = LEFT
    var width: Int = -1 //to be defined as in milimeters
    var height: Int = -1 //to be defined as in milimeters
    var characterSize: Option[Int] = None //if none use parent value(threw renderer)
    
    /**
     * Cells that don't override this add nothing to the width of the Line that holds them.
     */
    def getWidth(g: Graphics, params: Params): Int = 0
    
    def isShow(parameters: JavaPrint.Params): Boolean = {
      if(showCondition == null || showCondition.evaluate(parameters)){
        true
      }else{
        false
      }
    }
    
    def getHeight(g: Graphics): Int = g.getFontMetrics(getFont(g)).getHeight
    
    def getFont(g: Graphics): Font = {
      val oldFont = g.getFont()
      // Font name and base size always come from the Graphics' current font; the cell only sets
      // the style and the size offset.
      new Font(oldFont.getName(), (if (bold) Font.BOLD else Font.PLAIN), oldFont.getSize() + offset)
    }
    
    //Helper method
    protected def getTextWidth(text: String, g: Graphics): Int = {
      if(getFont(g) == null)
        g.getFontMetrics().stringWidth(text)
      else
        g.getFontMetrics(getFont(g)).stringWidth(text)
    }
    
    def accept(visitor: PrintVisitor)
  }
  
  /**
   * Print a complete line
   * @param condition : condition to display or not the value
   */
  class Line(val condition: Condition) extends Cell {
    
    //Use to avoid overwriting of lines defined in Report
    var cells = new ListBuffer[Cell]()
    
    alingment = LEFT
    
    def this() = this(null) // For a line with cells only
    
    def addCell(cell: Cell) {
      // `:+` on a ListBuffer builds a new buffer, so anyone holding the previous `cells` reference
      // never sees this cell.
      cells = cells :+ cell
    }
    
    override def accept(visitor: PrintVisitor) = {
      visitor.visitLine(this)
    }
    
    override def getWidth(g: Graphics, params: Params): Int = {
      var result: Int = 0
      for(cell <- cells){
        result += cell.getWidth(g, params)
      }
      
      result
    }
    
    /**
     * Height is the larger of this line's own font height and the tallest child cell.
     */
    override def getHeight(g: Graphics): Int = {
      var result = super.getHeight(g)
      for(cell <- cells){
        if(cell.getHeight(g) > result){
          result = cell.getHeight(g)
        }
      }
      
      result
    }
  }
  
  class EmptyLine extends Line(null) {
    /**
     * The visitor is never called, so an EmptyLine produces no output.
     */
    override def accept(visitor: PrintVisitor) = {
      //Nothing
    }
  }
  
  /**
   * Display the parameter named "key" in the context
   * The corresponding value of this parameter MUST be a String
   * Warning: will drop all space !
   */
  class DropSpaceParameter(val key: String) extends Cell {
   
    override def accept(visitor: PrintVisitor) = {
      visitor.visitDropSpaceParameter(this)
    }
    
    override def getWidth(g: Graphics, params: Params): Int = {
      // A missing key falls back to a single space, which is measured as is. A non-String value
      // throws ClassCastException. Example: "12 34" is measured as "1234".
      var value: String = params.get(key).getOrElse(" ").asInstanceOf[String]
      if(value != " "){
        var builder = StringBuilder.newBuilder
        for(ch <- value){
          if(ch != ' '){
            builder.append(ch)
          }
        }
        value = builder.toString()
      }
      
      getTextWidth(value, g)
    }
    
  }
  
  /**
   * Display the parameter named "key" in the context
   * The corresponding value of this parameter MUST be a String
   */
  class Parameter(val key: String) extends Cell {
   
    override def accept(visitor: PrintVisitor) = {
      visitor.visitParameter(this)
    }
    
    override def getWidth(g: Graphics, params: Params): Int = {
      // A missing key measures as one space. A non-String value throws ClassCastException.
      val value = params.get(key).getOrElse(" ").asInstanceOf[String]
      getTextWidth(value, g)
    }
    
  }
  
  class Custom(val fun: (Map[String, Object] => String)) extends Cell {
      override def accept(visitor: PrintVisitor) = {
        visitor.visitCustom(this)
      }
      
      /**
       * Always reports 0, whatever `fun` would return.
       */
      override def getWidth(g: Graphics, params: Params): Int = 0
  }
  
  /**
   * Display the parameter named "key" in the context
   * The corresponding value of this parameter MUST be a Number
   */
  class FormatedParameter(key: String) extends Parameter(key) {
    
    override def accept(visitor: PrintVisitor) = {
      visitor.visitFormatedParameter(this)
    }
    
  }
  
  /**
   * Print an image. Use path in classloader to get image
   */
  class PrintImage(val name: String, imageWidth: Int, imageHeight: Int) extends Cell {
    
    private var image: BufferedImage = null
    
    width = imageWidth
    height = imageHeight
    loadImage()
    
    override def accept(visitor: PrintVisitor) = {
      visitor.visitPrintImage(this)
    }
    
    override def getWidth(g: Graphics, params: Params): Int = {
      // Until an image has been read, the cell takes no space, whatever width and height were
      // given.
      if(image == null){
        return 0
      }
      
      width
    }
    
    override def getHeight(g: Graphics): Int = {
      if(image == null){
        return 0
      }
      
      height
    }
    
    protected def loadImage(){
      try{
        // A missing resource yields a null URL, and ImageIO.read then throws
        // IllegalArgumentException. It is caught here, so `image` stays null and the cell keeps
        // zero size.
        val url = Thread.currentThread().getContextClassLoader().getResource(name)
        image = ImageIO.read(url)
      }catch{
        case e: Exception => e.printStackTrace() //Error loading image
      }
    }
    
    def getImage = image
  }
  
  /**
   * Print a text
   */
  class StaticText(val text: String) extends Cell {
    
    override def accept(visitor: PrintVisitor) = {
      visitor.visitText(this)
    }
    
    override def getWidth(g: Graphics, params: Params): Int = {
      getTextWidth(text, g)
    }
    
  }
  
  /**
   * Print "size" space character(s).
   */
  class Space(val size: Int) extends Cell {
    
    // Here width counts space characters, not millimetres. Example: size 4 with a 5 px space is 20
    // px.
    width = size
    
    override def accept(visitor: PrintVisitor) {
      visitor.visitSpace(this)
    }
    
    override def getWidth(g: Graphics, params: Params): Int = {
      val result = getTextWidth(" ", g)
      
      result * width
    }
  }
  
  /**
   * Print line according to a pattern. Example : pattern '-', will render '--------------------'
   */
  class PatternLine(val pattern: Char) extends Line(null) {
    
    override def accept(visitor: PrintVisitor) {
      visitor.visitPatternLine(this)
    }
    
  }
  
  /**
   * The print Template
   * must contains at least one Report
   * Can contains static header
   * Can contains static footer
   */
  class PrintTemplate() extends Cell {
    
    var lines = new ListBuffer[Line]()
    
    def addLine(line: Line) = {
      lines = lines :+ line
    }
    
    override def accept(visitor: PrintVisitor) = {
      visitor.visitPrintTemplate(this)
    }
    
    override def getWidth(g: Graphics, params: Params): Int = 0
    
  }
  
  /**
   * The dynamic part of the template
   */
  class Report(val columns: Int) extends Line(null) {
    
    //the template that will be repeat for each column in the report
    var templateLine: JavaPrint.Line = null
    var templateFooter: JavaPrint.Line = null
    
    var hasMore = true
    
    override def accept(visitor: PrintVisitor) {
      visitor.visitReport(this)
    }
    
  }
  
  /**
   * A column of a report
   * A column must NOT contains a report !
   */
  class ReportColumn extends Cell {
  
    private val keyPrefix: String = "i"
    
    var row = 0
    var column = 0
    
    var report: Report = null
    
    def getKey: String = {
      // Example: row 2, column 3 gives "i2.3".
      keyPrefix + row + "." + column
    }
    
    override def accept(visitor: PrintVisitor) {
      visitor.visitReportColumn(this)
    }
    
    override def getWidth(g: Graphics, params: Params): Int = 0
    
  }
}
