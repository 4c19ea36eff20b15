/*
 * Renders a print template into a form picked from store settings and hands it on by broadcasting
 * a PRINT intent. With fiscal printing on, a StringPrintVisitor renders plain text at the stored
 * row length. With a serial port, the Secunda type renders text the same way, and other types get
 * a SerialPrintVisitor without visiting the template here. Otherwise a JavaFXPrintVisitor builds a
 * node. Each branch packs the settings, template, visitor and output into a PrintContext.
 */
package com.brinevex.system.service.print.javaprint

import com.brinevex.system.service.print.PrintContext
import com.brinevex.content.Intent
import com.brinevex.activity.context.Context

object PrintUtil {
  
  val DefaultRowLen = 30
  
  private def getPrintIntent: Intent = {
    var intent = new Intent()
    intent.action = "PRINT"
    intent
  }
  
  def print(context: Context, map: Map[String, Object], template: JavaPrint.PrintTemplate){
    
    // Flags count as on only when they are exactly the string "true"; a missing key falls back to
    // "false". The fiscal check runs first, so it wins when both flags are set.
    val useFiscal = context.getStore().getString("useFiscal", "false")
    val useSerialPort = context.getStore().getString("useSerialPort", "false")
    
    val fiscalPrinterType = context.getStore().getString("fiscalPrinterType", null)
    val serialPrinterType = context.getStore().getString("serialPrinterType", null)
    
    if(useFiscal == "true"){
      val rowLen = context.getStore().getInt("printerRowLen", DefaultRowLen)
      
      val visitor = new StringPrintVisitor(map, rowLen)
      template.accept(visitor)
      val printContext = new PrintContext(useFiscal, useSerialPort, fiscalPrinterType, serialPrinterType, template, visitor, null, visitor.node.toString(), 0, 0, 0, 0, 0)
      val printIntent = getPrintIntent
      printIntent.putValue("printContext", printContext)
      
      context.sendBroadcast(printIntent)
      
    }else if(useSerialPort == "true"){
      
      var visitor: PrintVisitor = null
     
      var content: String = null
      if(serialPrinterType == "Secunda"){
        val rowLen = context.getStore().getInt("printerRowLen", DefaultRowLen)
        
        val stringVisitor = new StringPrintVisitor(map, rowLen)
        visitor = stringVisitor
        template.accept(visitor)
        
        content = stringVisitor.node.toString()
      }else{
        // The template is not visited on this path, so content stays null in the PrintContext.
        visitor = new SerialPrintVisitor(context, map)
      }
      
      val printContext = new PrintContext(useFiscal, useSerialPort, fiscalPrinterType, serialPrinterType, template, visitor, null, content,  0, 0, 0, 0, 0)
      val printIntent = getPrintIntent
      printIntent.putValue("printContext", printContext)
      
      context.sendBroadcast(printIntent)
      
    }else{
      val visitor = new JavaFXPrintVisitor(map)
      template.accept(visitor)
      
      val printContext = new PrintContext(useFiscal, useSerialPort, fiscalPrinterType, serialPrinterType, template, visitor, visitor.node, null, 0, 0, 0, 0, 0)
      val printIntent = getPrintIntent
      printIntent.putValue("printContext", printContext)
      
      context.sendBroadcast(printIntent)
    }
  }
  
}
