/*
 * Shows a two-item menu of printer settings built on JavaFX PrinterJob. The Printer item opens the
 * print dialog and, if the user confirms, saves the chosen printer's name under "printerName" in
 * the context store. The Page item only opens the page setup dialog. Both log the printer name
 * before and after their dialog and log any exception.
 */
package com.brinevex.system.activity

import javafx.scene.layout.StackPane

import com.brinevex.activity.Activity
import com.brinevex.activity.log.ActivityLogging
import com.brinevex.component.menu.{MenuItem, MenuPane}

class PrinterSetup extends StackPane with Activity with ActivityLogging {

    val menu :MenuPane = new MenuPane
    title = "Podesavanje stampaca"

    def onCreate() {
        val selectPrinter = new MenuItem("Printer")
        selectPrinter.setOnAction((e :javafx.event.ActionEvent) => {
            try {
                // createPrinterJob returns null when no printer is installed, so getPrinter then
                // throws and the catch below logs it.
                val job = javafx.print.PrinterJob.createPrinterJob()
                log.info("default printer name " + job.getPrinter.getName)
                // showPrintDialog returns true only when the user accepts, so cancelling keeps the
                // stored name.
                if (job.showPrintDialog(null))
                    context.getStore.putString("printerName", job.getPrinter.getName)
                log.info("default printer name " + job.getPrinter.getName)
            } catch {
                case ex :Exception => log.error(ex)
            }
        })
        val selectMargins = new MenuItem("Page")
        selectMargins.setOnAction((e :javafx.event.ActionEvent) => {
            try {
                val job = javafx.print.PrinterJob.createPrinterJob()
                log.info("default printer name " + job.getPrinter.getName)
                job.showPageSetupDialog(null)
                log.info("default printer name " + job.getPrinter.getName)
            } catch {
                case ex :Exception => log.error(ex)
            }
        })
        // Items appear in the order added.
        menu.addMenu(selectPrinter)
        menu.addMenu(selectMargins)
        setView(menu)
    }
}
