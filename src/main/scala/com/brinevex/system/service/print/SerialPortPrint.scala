/*
 * Serial-port printing picks a content printer from the print context's serial printer type, then
 * passes both contexts to it for output.
 */
package com.brinevex.system.service.print

import com.brinevex.system.service.print.serial.{ DefaultSerialContentPrinter, SecundaSerialContentPrinter, SerialContentPrinter }
import com.brinevex.activity.context.Context

object SerialPortPrint {
  private[print] class SerialPortPrintStrategy extends GenericPrint.PrintStrategy {
    def print(context: Context, printContext: PrintContext) {
     // A new printer is created on every print call, so no printer state carries over between
     // jobs.
     getSerialPrint(printContext).printContent(context, printContext)
    }
  }
  private def getSerialPrint(printContext:PrintContext):SerialContentPrinter = {
    // This match is case-sensitive. Any other value, including "secunda", uses the default
    // printer.
    if(printContext.serialPrinterType == "Secunda") {
     new SecundaSerialContentPrinter
    }else new DefaultSerialContentPrinter
  }
}
