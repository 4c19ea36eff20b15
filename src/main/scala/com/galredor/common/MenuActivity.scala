/*
 * Gives activities a menu pane with keyboard shortcuts on unless enableKeyBoardShortcut is
 * overridden, and forwards every key release to that pane.
 */
package com.galredor.common

import javafx.scene.input.KeyEvent

import com.brinevex.component.menu.MenuPane

trait MenuActivity extends NtsActivity {
  val menuPane = new MenuPane(enableKeyBoardShortcut)

  override def onKeyReleased(e: KeyEvent): Unit = {
    menuPane.onKeyReleased(e)
  }

  def enableKeyBoardShortcut: Boolean = {
    true
  }
}
