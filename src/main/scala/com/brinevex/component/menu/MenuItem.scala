/*
 * Leaf menu that stores an action callback, which MenuPane runs when the item is chosen unless the
 * callback is null.
 */
package com.brinevex.component.menu

import javafx.event.ActionEvent

class MenuItem(title: String) extends Menu(title) {
  private var onAction: (ActionEvent) => Any = null

  def setOnAction(action: (ActionEvent) => Any): Unit = {
    onAction = action
  }

  override def getOnAction: (ActionEvent) => Any = onAction
}
