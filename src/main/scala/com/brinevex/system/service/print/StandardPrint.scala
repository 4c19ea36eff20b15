/*
 * Prints a JavaFX node on a stored or user-chosen printer using custom paper. print looks up the
 * printer by its saved name and falls back to a dialog whose choice is saved. It then builds a
 * portrait page layout from the stored millimetre margins and width, scales the node and sends one
 * page.
 */
package com.brinevex.system.service.print

import com.brinevex.activity.context.Context
import com.brinevex.activity.print.PrinterDialog
import com.brinevex.activity.Toasts
import com.brinevex.system.service.print.GenericPrint.PrintStrategy
import com.sun.javafx.print.{PrintHelper, Units}
import javafx.print.{PageOrientation, Printer, PrinterJob}
import javafx.scene.transform.Scale

import scala.collection.JavaConversions._

object StandardPrint {

  //------------------------------------------------------------------------------------
  private[print] class StandardPrintStategy extends PrintStrategy {
    //--------------------------------------------------------------------------------
    def print(context:Context, printContext:PrintContext): Unit = {
      // Get printer
      val printerName = context.getStore.getString("printerName", null)
      // A null stored name, or one matching no installed printer, leaves this empty and sends
      // control to the dialog below.
      var printer:Option[Printer] = Printer.getAllPrinters.toList
                                            .find(_.getName == printerName)

      if ( printer.isEmpty ) {
        // The dialog is preselected with the stored name, or with an empty string when none is
        // saved.
        val result = PrinterDialog.choosePrinter(context.getStore.getString("printerName", ""))

        // Cancelling the dialog aborts printing with an exception before anything is stored.
        if ( !result.isDefined )
          throw new Exception("Printer nije  izabran!")

        printer = result
        // Saving the choice lets later calls find this printer directly, without the dialog.
        context.getStore.putString("printerName", printer.get.getName)
        Toasts.showToast(s"Izabran je printer ${printer.get.getName}")
      }

      // Printer margins, stored in millimetres; createPageLayout takes points (72 to the inch)
      val pointsPerMm = 72 / 25.4
      // For example, a 5 mm margin becomes 5 * 72 / 25.4 ≈ 14.17 points.
      val tm = context.getStore.getInt("topMargin", 0) * pointsPerMm
      val lm = context.getStore.getInt("leftMargin", 0) * pointsPerMm
      val rm = context.getStore.getInt("rightMargin", 0) * pointsPerMm
      val bm = context.getStore.getInt("bottomMargin", 0) * pointsPerMm
      // Width is passed to createPaper in millimetres; paper height is fixed at 200 mm.
      val pageWidth = context.getStore.getInt("pageWidth", 58)
      val pageScale = context.getStore.getFloat("pageScale", 1.0f)

      // Page
      val paper = PrintHelper.createPaper("Custom paper", pageWidth, 200, Units.MM)
      val pageLayout = printer.get.createPageLayout(paper, PageOrientation.PORTRAIT, lm, rm, tm, bm)

      // The scale acts on the node itself, so 1.0 leaves its printed size unchanged.
      printContext.printable.getTransforms.add(new Scale(pageScale,pageScale))

      // Printing...
      val job = PrinterJob.createPrinterJob(printer.get)
      val success = job.printPage(pageLayout, printContext.printable)
      // endJob is called only when printPage reports success.
      if (success)
        job.endJob()
    }
  }

}
