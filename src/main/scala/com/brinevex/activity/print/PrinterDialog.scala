/*
 * Shows a modal window listing the system's printers by name and returns the printer chosen with
 * OK. The OK handler writes the local result before closing the window. showAndWait blocks until
 * the window closes, so result is read only after the choice is made.
 */
package com.brinevex.activity.print

import javafx.event.ActionEvent
import javafx.geometry.Insets
import javafx.print.Printer
import javafx.scene.Scene
import javafx.scene.control.{Button, ListView}
import javafx.scene.layout.VBox
import javafx.stage.{Modality, Stage}

import scala.collection.JavaConverters._

import com.brinevex.scala.ScalaFX._

object PrinterDialog {

  /**
   * A modal list of the system's printers with the named one selected; None when closed without a
   * choice.
   */
  def choosePrinter(preselected: String): Option[Printer] = {
    val printers = Printer.getAllPrinters.asScala.toList.sortBy(_.getName)
    val list = new ListView[String]
    printers.foreach(p => list.getItems.add(p.getName))
    list.getSelectionModel.select(preselected)
    var result: Option[Printer] = None
    val stage = new Stage
    val ok = new Button("OK")
    ok.getStyleClass.add("ok-button")
    ok.setOnAction((e: ActionEvent) => {
      // With nothing selected no printer name matches, so the result stays None.
      result = printers.find(_.getName == list.getSelectionModel.getSelectedItem)
      stage.close()
    })
    val box = new VBox(10, list, ok)
    box.setPadding(new Insets(10, 10, 10, 10))
    stage.setTitle("Izbor printera")
    stage.initModality(Modality.APPLICATION_MODAL)
    stage.setScene(new Scene(box))
    stage.showAndWait()
    result
  }
}
