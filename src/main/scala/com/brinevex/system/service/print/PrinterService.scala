package com.brinevex.system.service.print

import javafx.print.{PrinterJob, Printer, PageOrientation}
import javafx.scene.Node
import javafx.scene.transform.Scale

import com.brinevex.activity.Toasts
import com.brinevex.activity.print.PrinterDialog
import com.brinevex.system.service.print.GenericPrint.PrintStrategy
import com.brinevex.content.{Intent, IntentFilter}
import com.brinevex.service.Service
import com.sun.javafx.print.Units
import com.sun.javafx.print.PrintHelper

/**
 * <p>
 * <code>PrinterService</code> osluskuje broadcast poruke tipa PRINT, a u odnosu na vrstu stampe i tip stampaca bira odgovarajucu strategiju stampe.
 * </p>
 *
 */
class PrinterService extends Service {

  def start(): Unit = {
    val intentFilter = new IntentFilter
    intentFilter.addAction("PRINT")
    registerReceiver(intentFilter, (intent:Intent) => {
    	// A strategy is chosen for each PRINT broadcast, using the PrintContext carried under the
    	// "printContext" key.
    	val printContext = intent.getValue("printContext", null).asInstanceOf[PrintContext]
      getPrintStrategy(printContext).print(context, printContext)
    })
  }

  def getPrintStrategy(printContext: PrintContext): PrintStrategy = {
    PrinterStrategyFactory.createPrinterStrategy(printContext)
  }

  def stop(): Unit = {
    
  }
  
  import scala.collection.JavaConversions._
  def print(printable: Node, leftMargin: Float, topMargin: Float, rightMargin: Float, width: Int, height: Int) {
    val printerName = context.getStore().getString("printerName", null)
    //Check if printer is chosen in the past and if current printer is still available
    var printer = Printer.getAllPrinters().toList.find(_.getName() == printerName)
    if (printer.isEmpty) {
      //If current printer is not available show dialog for a printer choice
      printer = PrinterDialog.choosePrinter(context.getStore().getString("printerName", ""))
       if (printer.isDefined) {
         //Stores printer choice
         context.getStore().putString("printerName", printer.get.getName())
         Toasts.showToast("Izabran je printer "+printer.get.getName())
       } else throw new Exception("Printer nije  izabran!")
    }
    
    val tm = context.getStore.getInt("topMargin", 0)
    val lm = context.getStore.getInt("leftMargin", 0)
    val rm = context.getStore.getInt("rightMargin", 0)
    val bm = context.getStore.getInt("bottomMargin", 0)
    // Margins default to 0 and width to 58 mm. The paper length is always 200 mm.
    val pageWidth = context.getStore.getInt("pageWidth",58)
    val pageScale = context.getStore.getFloat("pageScale",1)
    val paper = PrintHelper.createPaper("Custom paper", pageWidth, 200, Units.MM)
    val pageLayout = printer.get.createPageLayout(paper, PageOrientation.PORTRAIT, lm, rm, tm, bm)
    
    // The same factor is used on both axes. For example, pageScale 0.5 prints the node at half
    // size.
    val scaleX = pageScale
    val scaleY = pageScale
    printable.getTransforms().add(new Scale(scaleX, scaleY))
    val job = PrinterJob.createPrinterJob(printer.get)
    val success = job.printPage(pageLayout, printable)
    // The job is ended after printPage succeeds, and cancelled when it fails.
    if (success) {
      job.endJob()
    } else job.cancelJob()

  }
}
