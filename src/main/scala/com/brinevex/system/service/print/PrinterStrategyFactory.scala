/*
 * Chooses the print strategy for a PrintContext. Fiscal printing takes precedence over serial-port
 * printing, which takes precedence over standard printing. Only the fiscal path also selects a
 * content builder, based on the fiscal printer type.
 */
package com.brinevex.system.service.print

import com.brinevex.system.service.print.ElinkPrint.{ ElinkContentBuilder => ElinkBuilder }
import com.brinevex.system.service.print.FPTMPrint.{ FPTMContentBuilder => FPTMBuilder }
import com.brinevex.system.service.print.MEP1000Print.{ MEP1000ContentBuilder => MEP1000Builder }
import com.brinevex.system.service.print.TremolPrint.{ TremolContentBuilder => TremolBuilder }
import com.brinevex.system.service.print.TringPrint.{ TringContentBuilder => TringBuilder }
import com.brinevex.system.service.print.TringPrintEpsonT202.{ TringContentBuilder => TringT202Builder }
import com.brinevex.system.service.print.GenericPrint._
import com.brinevex.system.service.print.SerialPortPrint.SerialPortPrintStrategy
import com.brinevex.system.service.print.StandardPrint.StandardPrintStategy
import com.brinevex.activity.log.ActivityLogging

object PrinterStrategyFactory extends ActivityLogging {
  def createPrinterStrategy(printContext: PrintContext):PrintStrategy = {
    // The flags are strings compared exactly with "true", so "TRUE" or "yes" falls through.
    // Because useFiscal is tested first, a context with both flags set uses fiscal printing.
    if(printContext.useFiscal == "true") {
      new FiscalPrintStrategy(getBuilder(printContext.fiscalPrinterType))
    } else if(printContext.useSerialPort == "true") {
      new SerialPortPrintStrategy
    } else new StandardPrintStategy
  }

  private def getBuilder(fiscalPrinterType: String):FiscalContentBuilder = {
    // The type is lowercased first, so "Tring" and "TRING" both match "tring". The "fp&tm" case
    // still needs the ampersand.
    fiscalPrinterType.toLowerCase() match {
      case tring if tring == "tring" => new TringBuilder
      case elink if elink == "elink" => new ElinkBuilder
      case tremol if tremol == "tremol" => new TremolBuilder  
      case fptm if fptm == "fp&tm" => new FPTMBuilder
      case mep1000 if mep1000 == "mep1000" => new MEP1000Builder
      case tringt202 if tringt202 == "tringt202" => new TringT202Builder
      // Any unmatched type returns null, which is passed unchanged to FiscalPrintStrategy.
      case printer => {
      	 null;
      } 
    }
  }

}
