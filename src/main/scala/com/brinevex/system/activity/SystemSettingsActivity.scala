/*
 * Shows a settings form for the terminal serial number, two server address and port pairs and a
 * shortcut toggle, all backed by the context's key-value store. onCreate first fills the fields
 * through fromStore, then lays them out and wires the OK button to toStore. toStore checks the
 * address and port text before writing anything back. Both directions report failures with a toast
 * instead of letting the exception escape.
 */
package com.brinevex.system.activity

import javafx.event.ActionEvent
import javafx.geometry.{Insets, Pos}
import javafx.scene.control.{Button, CheckBox, Label}
import javafx.scene.layout.{BorderPane, GridPane, HBox, StackPane}

import com.brinevex.activity.{Activity, Toasts}
import com.brinevex.component.CTextField
import com.brinevex.scala.ScalaFX._
import com.brinevex.validator.Validators

class SystemSettingsActivity extends StackPane with Activity {
  title = "System settings"
  /**
   * Store keys shared by fromStore and toStore; a field must use the same key in both, or a saved
   * value would not load back into its field.
   */
  val KEY_TSN = "userSerialNumber"
  val KEY_SERVERIP = "serverIp"
  val KEY_SERVERPORT = "serverPort"
  val KEY_STOREIP = "storeIp"
  val KEY_STOREPORT = "storePort"
  
  val tsnLabel = new Label("Serijski broj terminala:")
  val tsnText = new CTextField()
  val serverIpLabel = new Label("IP adresa servera:")
  val serverIpText = new CTextField()
  val serverPortLabel = new Label("Port servera:")
  val serverPortText = new CTextField()
  val storeIpLabel = new Label("IP adresa ftp servera:")
  val storeIpText = new CTextField()
  val storePortLabel = new Label("Port ftp servera:")
  val storePortText = new CTextField()
   val useShortcutLabel = new Label("Koristi precice:")
  val userShortcutBox = new CheckBox()
  val okButton = new Button("OK")

  /**
   * Loads stored values before building the layout, so the form opens already filled. Labels go in
   * grid column 0 and their inputs in column 1, one setting per row from 0 to 5.
   */
  def onCreate() {
    fromStore
    okButton.getStyleClass().add("ok-button")
    okButton.setOnAction { e: ActionEvent => toStore }
    val gridPane = new GridPane()
    gridPane.setPadding(new Insets(10, 10, 10, 10))
    gridPane.setVgap(10)
    gridPane.add(tsnLabel, 0, 0)
    gridPane.add(tsnText, 1, 0)
    gridPane.add(serverIpLabel, 0, 1)
    gridPane.add(serverIpText, 1, 1)
    gridPane.add(serverPortLabel, 0, 2)
    gridPane.add(serverPortText, 1, 2)
    gridPane.add(storeIpLabel, 0, 3)
    gridPane.add(storeIpText, 1, 3)
    gridPane.add(storePortLabel, 0, 4)
    gridPane.add(storePortText, 1, 4)
    gridPane.add(useShortcutLabel, 0, 5)
    gridPane.add(userShortcutBox, 1, 5)
    val borderPane = new BorderPane()
    borderPane.setCenter(gridPane)
    val hbox = new HBox()
    hbox.setAlignment(Pos.CENTER_RIGHT)
    hbox.setPadding(new Insets(10, 10, 10, 10))
    hbox.setSpacing(10)
    hbox.getChildren().add(okButton)
    borderPane.setBottom(hbox)
    setView(borderPane)
  }

  /**
   * Absent keys fall back to an empty string, or to 0 for ports, which then shows as "0" in the
   * port field.
   */
  private def fromStore() {
    try {
      val terminalSerialNumber = context.getStore().getString(KEY_TSN, "")
      val serverIp = context.getStore().getString(KEY_SERVERIP, "")
      val serverPort = context.getStore().getInt(KEY_SERVERPORT, 0)
      val storeIp = context.getStore().getString(KEY_STOREIP, "")
      val storePort = context.getStore().getInt(KEY_STOREPORT, 0)
      val useShortcut = context.getStore().getBoolean(USESHORTCUT, false)
      tsnText.setText(terminalSerialNumber)
      serverIpText.setText(serverIp)
      serverPortText.setText(serverPort.toString)
      storeIpText.setText(storeIp)
      storePortText.setText(storePort.toString)
      userShortcutBox.setSelected(useShortcut)
    } catch {
      // An error stops the fill partway, so fields after the failing read keep their previous
      // text, and a fixed message is shown.
      case e: Exception => Toasts.showToast("Ne mogu da se ucitaju podaci!")
    }
  }

  private def toStore() {
    try {
      val terminalSerialNumber = tsnText.getText
      val serverIp = serverIpText.getText
      val serverPort = serverPortText.getText
      val storeIp = storeIpText.getText
      val storePort = storePortText.getText
      val useShortcut = userShortcutBox.isSelected
      serverIp.split("\\.").map { x => Validators.validateInt(x, "Ip adresa servera mora da se sastoji od brojeva!") }
      Validators.validateInt(serverPort, "Port servera mora biti broj!")
      storeIp.split("\\.").map { x => Validators.validateInt(x, "Ip adresa ftp servera mora da se sastoji od brojeva!") }
      Validators.validateInt(storePort, "Port ftp servera mora biti broj!")
      // Writes come only after all checks, so a check that throws leaves every stored setting as
      // it was.
      context.getStore().putString(KEY_TSN, terminalSerialNumber)
      context.getStore().putString(KEY_SERVERIP, serverIp)
      // The port text passed validateInt above before this conversion to Int.
      context.getStore().putInt(KEY_SERVERPORT, serverPort.toInt)
      context.getStore().putString(KEY_STOREIP, storeIp)
      context.getStore().putInt(KEY_STOREPORT, storePort.toInt)
      context.getStore().putBoolean(USESHORTCUT, useShortcut)
      Toasts.showToast("Podaci su snimljeni!")
    } catch {
      // The exception's own message, such as a validator's text, is what the user sees.
      case e: Exception => Toasts.showToast(e.getMessage)
    }
  }
}
