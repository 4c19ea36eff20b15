/*
 * Base menu entry holding a title, an optional parent group and optional size overrides;
 * subclasses override the group, item and action queries.
 */
package com.brinevex.component.menu

import javafx.event.ActionEvent

class Menu(var title: String, var parent: Option[MenuGroup] = Option.empty) {

  def this() = {
    this("")
  }

  var width: Option[Int] = Option.empty

  var height: Option[Int] = Option.empty

  def isMenuGroup: Boolean = false

  def hasItems: Boolean = false

  def getOnAction: (ActionEvent) => Any = null
}
