/*
 * Builds a settings screen where the user picks either a fiscal printer or a serial-port printer
 * and saves the choice through a form made with the context's store. onCreate lays out the form
 * and wires the two mode radios so that turning one on turns the other off. It then loads stored
 * values and attaches a save handler that validates and writes only the fields of the chosen mode.
 * The COM port options are the serial ports found when the form is built. formPane is set in
 * onCreate and read later by the listeners and the save handler.
 */
package com.brinevex.system.activity

import com.brinevex.activity.Toasts
import com.brinevex.activity.builder.{ComponentBuilder, FormBuilder}
import com.brinevex.activity.log.ActivityLogging
import com.brinevex.scala.ScalaFX
import com.fazecast.jSerialComm.SerialPort
import com.galredor.common.NtsActivity
import javafx.beans.value.{ChangeListener, ObservableValue}
import javafx.geometry.Pos
import javafx.scene.control.Button
import javafx.scene.layout.{BorderPane, StackPane}

import scala.util.{Failure, Success}

class FiscalSetup extends StackPane with NtsActivity with ActivityLogging {
  val saveButton = new Button("Snimi")
  title = "Podešavanje fiscal/serial printera"
  /**
   * Stays null until onCreate runs, so the radio listeners and the save action can only work after
   * onCreate has set it.
   */
  var formPane: com.brinevex.component.FormPane = null

  override def onCreate(): Unit = {
    val pane: BorderPane = createBorderPane
    val formBuilder: FormBuilder = new FormBuilder()
    formBuilder
      .radio("useFiscal", "Koristi fiscal printer", "")
      .combo("fiscalPrinterType", "Tip štampača", "Polje tip štampača je prazno!", List("TringT202", "Tring", "Tremol", "FP&TM", "MEP1000", "Elink"))
      .field("printerFolder", "Folder štampača", "string", "Polje folder štampača je prazno!")
      .field("printerRowLen", "Broj karaktera u redu", "int", "Polje broj karaktera u redu je prazno!")
      .field("fileExt", "Ekstenzija fajla", "string", "")
      .radio("useSerialPort", "Koristi serial port", "")
      .combo("serialPrinterType", "Tip štampača", "Polje Tip štampača je prazno!", List("Default", "Secunda"))
      .combo("comPort", "COM port", "Polje COM port je prazno!", getComPorts()) //list of available ports in system
    formPane = new ComponentBuilder(context.getStore()).form(formBuilder
      .form)
    pane.setCenter(formPane)

    // If useSerialPort is on and useFiscal turns on, useSerialPort is switched off. That fires the
    // other listener with newValue false, which does nothing, so the listeners do not loop.
    // Turning a radio off never turns the other on, so both may end up off.
    formPane.radio("useFiscal").selectedProperty.addListener(new ChangeListener[java.lang.Boolean] {
      override def changed(observable: ObservableValue[_ <: java.lang.Boolean], oldValue: java.lang.Boolean, newValue: java.lang.Boolean): Unit = {
        if (formPane.radio("useSerialPort").selectedProperty.getValue && newValue) {
          formPane.radio("useSerialPort").setSelected(false)
        }
      }
    })

    formPane.radio("useSerialPort").selectedProperty.addListener(new ChangeListener[java.lang.Boolean] {
      override def changed(observable: ObservableValue[_ <: java.lang.Boolean], oldValue: java.lang.Boolean, newValue: java.lang.Boolean): Unit = {
        if (formPane.radio("useFiscal").selectedProperty.getValue && newValue) {
          formPane.radio("useFiscal").setSelected(false)
        }
      }
    })

    val bottom = createHBox
    bottom.setAlignment(Pos.CENTER_RIGHT)
    saveButton.getStyleClass().add("ok-button")
    bottom.getChildren.add(saveButton)
    pane.setBottom(bottom)
    setView(pane)

    // A failed load is printed and shown as a toast, and the screen stays usable with whatever the
    // form holds.
    formPane.fromModel() match {
      case (Success(v)) => {}
      case (Failure(ex)) => {
        ex.printStackTrace()
        Toasts.showToast(ex.getMessage)
      }
    }

    saveButton.setOnAction(ScalaFX.actionEventFunction(e => {

      // Only the fields of the selected mode are checked, and useFiscal wins if both are set. A
      // blank or whitespace-only text fails, and so does a combo with nothing selected.
      val validate = formPane.validate(formPane => {
        if (formPane.radio("useFiscal").selectedProperty.getValue()) {
          val _fiscalPrinterType = formPane.combo("fiscalPrinterType").selectionModelProperty.getValue.getSelectedItem
          val _printerFolder = formPane.field("printerFolder").getText
          val _printerRowLen = formPane.field("printerRowLen").getText
          if (_fiscalPrinterType == null || _fiscalPrinterType.trim == "") {
            (false, "Polje tip štampača je prazno!")
          } else if (_printerFolder != null && _printerFolder.trim == "") {
            (false, "Polje folder štampača je prazno!")
          } else if (_printerRowLen != null && _printerRowLen.trim == "") {
            (false, "Polje broj karaktera u redu je prazno!")
          } else (true, "")
        } else if (formPane.radio("useSerialPort").selectedProperty.getValue()) {
          val _comPort = formPane.combo("comPort").selectionModelProperty.getValue.getSelectedItem
          if (_comPort == null || _comPort.trim == "") (false, "Polje COM port je prazno!") else (true, "")
        } else (true, "")
      })

      // The first element is the pass flag and the second is the message to show on failure.
      if (validate._1) {
        formPane.toModel(formPane => {
          // Both radio flags are in every branch, so switching both off is also stored. In serial
          // mode, for example, the fiscal fields are not among those passed to toModel.
          if (formPane.radio("useFiscal").selectedProperty.getValue()) {
            formPane.toModel(formPane.select("useFiscal", "useSerialPort", "fiscalPrinterType", "printerFolder", "printerRowLen", "fileExt"))
          } else if (formPane.radio("useSerialPort").selectedProperty.getValue()) {
            println("snimanje serial porta")
            formPane.toModel(formPane.select("useFiscal", "useSerialPort", "comPort", "serialPrinterType"))
          } else {
            formPane.toModel(formPane.select("useFiscal", "useSerialPort"))
          }
        }) match {
          case (Success(v)) => {
            // A Success carrying false means the save ran without an exception but reported that
            // nothing was stored.
            if (v) {
              Toasts.showToast("Podaci su uspješno snimljeni!")
            } else {
              Toasts.showToast("Podaci nisu uspješno snimljeni!")
            }
          }
          case (Failure(ex)) => {
            ex.printStackTrace()
            Toasts.showToast(ex.getMessage)
          }
        }
      } else {
        Toasts.showToast(validate._2)
      }
    }))
  }

  // Names of the serial ports present on this system
  private def getComPorts(): List[String] = {
    val ports = SerialPort.getCommPorts
    val result = for (port <- ports) yield port.getSystemPortName
    result.toList
  }

}
