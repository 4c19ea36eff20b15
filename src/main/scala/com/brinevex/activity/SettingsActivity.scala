/*
 * Builds a settings menu in which each item either opens another activity by handing the context
 * an Intent naming that activity's class, or acts in place on the context's store. The printer and
 * deregistration items write straight to that store. Other code that reads "printerName",
 * "terminalSerialNumber" or "registered" therefore sees the change. settingsMenu stays empty until
 * a mixing class calls addSystemActivities, and each call appends the full set of items again.
 */
package com.brinevex.activity

import com.brinevex.activity.log.ActivityLogging
import com.brinevex.activity.print.PrinterDialog
import com.brinevex.component.menu.{MenuItem, MenuPane}
import com.brinevex.content.Intent
import com.brinevex.system.activity.{FiscalSetup, MarginSetup, SystemSettingsActivity, ThemeSelectorActivity, VirtualKeyboardSetup}
import javafx.geometry.Insets
import javafx.scene.control.{Label, PasswordField}
import javafx.scene.layout.VBox

trait SettingsActivity extends Activity with ActivityLogging {

  val settingsMenu = new MenuPane

  protected def addSystemActivities() = {
    val menuItem = new MenuItem("Izgled")
    menuItem.setOnAction(event => {
      val intent = new Intent
      // The Intent names its target by the fully qualified class name string, not by the class
      // object.
      intent.activityName = classOf[ThemeSelectorActivity].getName()
      context.startActivity(intent)
    })
    settingsMenu.addMenu(menuItem)

    val systemSettings = new MenuItem("Aplikacija");
    systemSettings.setOnAction(event => {
      val intent = new Intent
      intent.activityName = classOf[SystemSettingsActivity].getName()
      context.startActivity(intent)
    })
    settingsMenu.addMenu(systemSettings)

    val selectPrinter = new MenuItem("Printer");
    selectPrinter.setOnAction(event => {
      try {
        // The stored printer name is passed to the dialog, or null when none was saved; an empty
        // result leaves the stored name unchanged.
        val result = PrinterDialog.choosePrinter(context.getStore.getString("printerName", null))
        if (result.isDefined) {
          val printer = result.get
          context.getStore.putString("printerName", printer.getName)
          Toasts.showToast(s"Izabran je printer ${printer.getName}")
        } else {
          Toasts.showToast("Printer nije izabran!")
        }
      } catch {
        // Any exception from the dialog or the store is only logged, so the menu stays usable and
        // nothing is saved.
        case ioe: Exception =>
          log.error(ioe)
      }
    })
    settingsMenu.addMenu(selectPrinter)

    val marginSettings = new MenuItem("Margine");
    marginSettings.setOnAction(event => {
      val intent = new Intent
      intent.activityName = classOf[MarginSetup].getName()
      context.startActivity(intent)
    })
    settingsMenu.addMenu(marginSettings)

    val fiscalSettings = new MenuItem("Fiscal");
    fiscalSettings.setOnAction(event => {
      val intent = new Intent
      intent.activityName = classOf[FiscalSetup].getName()
      context.startActivity(intent)
    })
    settingsMenu.addMenu(fiscalSettings)

    val keyboardSettings = new MenuItem("Tastatura")
    keyboardSettings.setOnAction(_ => {
      val intent = new Intent
      intent.activityName = classOf[VirtualKeyboardSetup].getName
      context.startActivity(intent)
    })
    settingsMenu.addMenu(keyboardSettings)

    val deregisterApp = new MenuItem("Deregistruj");
    deregisterApp.setOnAction(event => {
      val vbox = new VBox
      vbox.setPadding(new Insets(10, 10, 10, 10))
      vbox.setSpacing(10)
      val label = new Label("Admin password")
      val textPassword = new PasswordField
      vbox.getChildren.addAll(label, textPassword)
      Dialog.showDialog(vbox)
      // The field is read after showDialog returns. On a match the serial number becomes an empty
      // string and registered becomes false, while any other entry does nothing and shows no
      // message.
      if ("ADMIN_PASSWORD_PLACEHOLDER" == textPassword.getText.trim) {
        context.getStore.putString("terminalSerialNumber", "")
        context.getStore.putBoolean("registered", false)
        Toasts.showToast("Aplikacija je uspiješno deregistrovana!", 2000)
      }
    })
    settingsMenu.addMenu(deregisterApp)
  }
}
