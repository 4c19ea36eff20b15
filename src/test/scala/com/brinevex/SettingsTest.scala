/*
 * Exercises the settings screens: theme choice, system settings, printer choice, page margins,
 * fiscal setup, virtual keyboard and the numeric shortcuts on Home. Each test opens its screen
 * with TestApp.start, fills the form and presses save inside one fx block, then reads the values
 * back from the shared store. Refused input is checked two ways: the toast text appears, and the
 * stored value stays as it was. Tests switch back the flags they turned on and return to home,
 * because the store and window are shared with the other test classes.
 */
package com.brinevex

import javafx.event.Event
import javafx.scene.control.ListView
import javafx.scene.input.{KeyCode, KeyEvent}

import _root_.scala.collection.JavaConverters._

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import com.brinevex.TestApp._
import com.brinevex.activity.{HomeActivity, SettingsActivity}
import com.brinevex.system.activity._
import com.brinevex.system.store.PrefStore

class SettingsTest {

  private def store = context.getStore()

  @Test
  def themeRestylesTheWindowAndIsKept(): Unit = {
    val selector = start(classOf[ThemeSelectorActivity])
    val (bavarska, ferari) = (button(selector, "Bavarska"), button(selector, "Ferari"))
    fx(bavarska.fire())
    // An exact one-element list: choosing a theme replaces the window's stylesheet instead of
    // adding another.
    assertEquals(List("bavarska.css"), fx(context.scene.getStylesheets.asScala.toList))
    // A new PrefStore reads the persisted preferences, so this shows the theme was saved there,
    // not only applied.
    assertEquals("bavarska.css", new PrefStore().getString("theme-name", null))
    fx(ferari.fire())
    fx(context.getActivityManager().home())
  }

  @Test
  def applicationSettingsSavedAndBadIpPartRefused(): Unit = {
    val settings = start(classOf[SystemSettingsActivity]).asInstanceOf[SystemSettingsActivity]
    fx {
      settings.tsnText.setText("1001")
      settings.storeIpText.setText("127.0.0.1")
      settings.storePortText.setText("2121")
      settings.userShortcutBox.setSelected(true)
      settings.okButton.fire()
    }
    // Compared as one tuple so a failure shows every field. The server address and port are the
    // ones TestApp stored, and the form keeps them unchanged.
    assertEquals(("127.0.0.1", nts.port, "127.0.0.1", 2121, true, "1001"), (store.getString("serverIp", ""),
      store.getInt("serverPort", 0), store.getString("storeIp", ""), store.getInt("storePort", 0),
      store.getBoolean("userShortCut", false), store.getString("userSerialNumber", "")))
    val shown = start(classOf[SystemSettingsActivity]).asInstanceOf[SystemSettingsActivity]
    // A freshly opened screen shows the saved port, so the form is filled from the store.
    assertEquals("2121", fx(shown.storePortText.getText))
    fx {
      shown.tsnText.setText("1002")
      // One part of the address is not a number, so the whole save is refused.
      shown.storeIpText.setText("127.0.x.1")
      shown.okButton.fire()
    }
    awaitToast("Ip adresa ftp servera mora da se sastoji od brojeva!")
    // The serial changed in the same form stays 1001, so nothing was saved from a refused form.
    assertEquals("1001", store.getString("userSerialNumber", ""))
    store.putBoolean("userShortCut", false)
    fx(context.getActivityManager().home())
  }

  @Test
  def printerChosenIsKeptAndClosingSaysSo(): Unit = {
    fx(context.getActivityManager().home())
    val printer = button(current.asInstanceOf[SettingsActivity].settingsMenu, "Printer")
    // A def, so every poll searches anew for a window whose root directly holds a ListView, that
    // is, the printer list.
    def dialog = windows.find(_.getScene.getRoot.getChildrenUnmodifiable.asScala.exists(_.isInstanceOf[ListView[_]]))
    // The dialog waits for an answer, so it is opened with later rather than fx.
    later(printer.fire())
    await("printer dialog")(dialog.isDefined)
    val root = dialog.get.getScene.getRoot
    val ok = button(root, "OK")
    fx {
      val list = root.getChildrenUnmodifiable.get(0).asInstanceOf[ListView[String]]
      assertTrue(list.getItems.contains("PDF"), "CUPS printer PDF listed")
      list.getSelectionModel.select("PDF")
      ok.fire()
    }
    awaitToast("Izabran je printer PDF")
    assertEquals("PDF", store.getString("printerName", null))
    later(printer.fire())
    await("printer dialog")(dialog.isDefined)
    val window = dialog.get
    // Hiding the window closes it without a choice. The toast reports that no printer was chosen,
    // and the earlier choice is kept.
    fx(window.hide())
    awaitToast("Printer nije izabran!")
    assertEquals("PDF", store.getString("printerName", null))
  }

  @Test
  def marginsSavedAndBadNumberRefused(): Unit = {
    val setup = start(classOf[MarginSetup]).asInstanceOf[MarginSetup]
    val form = setup.formPane
    val values = List("topMargin" -> "3", "leftMargin" -> "4", "rightMargin" -> "5", "bottomMargin" -> "6",
      "pageWidth" -> "72", "pageScale" -> "0.8")
    fx {
      values.foreach { case (key, value) => form.field(key).setText(value) }
      setup.saveButton.fire()
    }
    // pageScale is read as a float, so 0.8f is expected. The left and right margins are not read
    // back here.
    assertEquals((3, 6, 72, 0.8f), (store.getInt("topMargin", 0), store.getInt("bottomMargin", 0),
      store.getInt("pageWidth", 0), store.getFloat("pageScale", 0)))
    fx {
      form.field("topMargin").setText("9")
      // A comma decimal is refused. Together with the topMargin assertion below, this shows that a
      // bad field also keeps the valid new top margin from being saved.
      form.field("pageScale").setText("0,8")
      setup.saveButton.fire()
    }
    awaitToast("Skaliranje strane mora biti broj!")
    assertEquals(3, store.getInt("topMargin", 0))
    fx(context.getActivityManager().home())
  }

  @Test
  def fiscalSavedExclusiveOfSerialAndEmptyComPortRefused(): Unit = {
    // Removed straight from the preferences node that TestApp clears, so the COM port field starts
    // empty.
    java.util.prefs.Preferences.userRoot().node("com/brinevex/pos").remove("comPort")
    val setup = start(classOf[FiscalSetup]).asInstanceOf[FiscalSetup]
    val form = setup.formPane
    fx {
      form.radio("useFiscal").setSelected(true)
      form.combo("fiscalPrinterType").getSelectionModel.select("Tremol")
      form.field("printerFolder").setText("/tmp/fiscal")
      form.field("printerRowLen").setText("40")
      form.field("fileExt").setText("xml")
      setup.saveButton.fire()
    }
    // Read back as strings. Choosing fiscal stored useSerialPort as "false".
    assertEquals(List("true", "false", "Tremol", "/tmp/fiscal", "40", "xml"),
      List("useFiscal", "useSerialPort", "fiscalPrinterType", "printerFolder", "printerRowLen", "fileExt").map(store.getString(_, null)))
    fx(form.radio("useSerialPort").setSelected(true))
    // The two radios are exclusive: selecting serial clears fiscal.
    assertFalse(fx(form.radio("useFiscal").isSelected))
    fx(setup.saveButton.fire())
    awaitToast("Polje COM port je prazno!")
    // The save was refused for the empty COM port, so both flags keep the values from the first
    // save.
    assertEquals(("true", "false"), (store.getString("useFiscal", null), store.getString("useSerialPort", null)))
    store.putString("useFiscal", "false")
    fx(context.getActivityManager().home())
  }

  @Test
  def virtualKeyboardChoiceSaved(): Unit = {
    val setup = start(classOf[VirtualKeyboardSetup]).asInstanceOf[VirtualKeyboardSetup]
    fx {
      setup.formPane.radio("useKeyboard").setSelected(true)
      setup.saveButton.fire()
    }
    assertEquals("true", store.getString("useKeyboard", null))
    store.putString("useKeyboard", "false")
    fx(context.getActivityManager().home())
  }

  @Test
  def shortcutsOpenMenuItemsAndGoBackOnlyWhenOn(): Unit = {
    val home = start(classOf[HomeActivity]).asInstanceOf[HomeActivity]
    // Fires a key-release event at whatever activity is current when called.
    def release(code: KeyCode, text: String): Unit = fx(
      Event.fireEvent(context.getActivityManager().current.get, new KeyEvent(KeyEvent.KEY_RELEASED, text, text, code, false, false, false, false)))
    // The settings tab is selected, so digit 2 is read against its items.
    fx(home.tabPane.getSelectionModel.select(home.settings))
    store.putBoolean("userShortCut", false)
    // Shortcuts off: the key is ignored and the same Home instance stays current.
    release(KeyCode.DIGIT2, "2")
    assertSame(home, current)
    // The flag is read when the key is released, so turning it on takes effect without reopening
    // Home.
    store.putBoolean("userShortCut", true)
    release(KeyCode.DIGIT2, "2")
    assertTrue(current.isInstanceOf[SystemSettingsActivity])
    // Escape goes back to the very Home instance, not a new one.
    release(KeyCode.ESCAPE, "")
    assertSame(home, current)
    store.putBoolean("userShortCut", false)
    fx(context.getActivityManager().home())
  }
}
