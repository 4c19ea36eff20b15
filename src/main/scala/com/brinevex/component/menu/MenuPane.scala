/*
 * Scrollable JavaFX tile grid that shows menus as buttons and lets the user step into groups.
 * addMenu records top-level menus and draws their buttons only while no group is open. Button
 * clicks and selectMenu both go through actionMenu, which either opens a non-empty group or runs
 * an item's action. The fields selected (the open group), currentMenus and allMenus hold the
 * shared navigation state, and back and renderCurrentMenus redraw the tiles from currentMenus.
 */
package com.brinevex.component.menu

import javafx.collections.ObservableList
import javafx.event.ActionEvent
import javafx.geometry.{Insets, Orientation}
import javafx.scene.Node
import javafx.scene.control.{Button, ScrollPane}
import javafx.scene.input.{KeyCode, KeyEvent}
import javafx.scene.layout.TilePane

import scala.util.{Success, Try}

import com.brinevex.scala.ScalaFX

class MenuPane(enableKeyShortcut: Boolean = true) extends ScrollPane {
  import ScalaFX._

  private var allMenus: List[Menu] = List()
  private var buttons: List[Button] = List()
  private var selectedButton: Option[Button] = Option.empty

  private var currentMenus: List[Menu] = List()

  private var selected: Option[Menu] = Option.empty

  private var columns = 4

  var width: Int = 80

  var height: Int = 80

  val tilePane = new TilePane

  // Runs in the constructor after tilePane and columns are set, because init reads both.
  init()

  def init(): Unit = {

    this.setStyle("-fx-background-color: lightgray;")
    tilePane.setStyle("-fx-background-color: lightgray;")
    tilePane.setPrefColumns(columns)

    this.setContent(tilePane)
    tilePane.setOrientation(Orientation.HORIZONTAL)

    tilePane.setPadding(new Insets(10, 10, 10, 10))

    tilePane.setHgap(30.0)
    tilePane.setVgap(30.0)

    // Escape consumes the event and moves up one level through back.
    setOnKeyReleased(keyEventFunction((e: KeyEvent) => {
      e.consume()
      if (e.getCode.equals(KeyCode.ESCAPE)) {
        back()
      }
    }))
  }

  /**
   * Removes every button and resets all navigation state to an empty top level.
   */
  def clearMenu() = {
    tilePane.getChildren.removeAll(tilePane.getChildrenUnmodifiable)
    allMenus = List()
    buttons = List()
    selectedButton = Option.empty
    currentMenus = List()

    selected = Option.empty
  }

  /**
   * Selects the menu in the slot given by the digit typed
   */
  def onKeyReleased(e: KeyEvent) = {
    if (enableKeyShortcut) {
      e.getText match {
        case "" => // Do nothing
        // Typing 3 selects allMenus(2); typing 0 gives index -1, which selectMenu ignores.
        case number if (Character.isDigit(number.head)) => selectMenu(number.toInt - 1)
        case _ => // Do nothing
      }
    }
  }

  def selectMenu(index: Int) = {
    // Try turns an out-of-range index into a failure, so a bad index does nothing.
    Try(allMenus.apply(index)) match {
      case Success(menu) => {
        actionMenu(menu)
      }
      case _ => // Do nothing
    }

  }

  def back() = {
    if (selected.isDefined) {
      // Inside a nested group, step up to its parent; from a top-level group, return to allMenus
      // with nothing selected.
      if (selected.get.parent.isDefined) {
        currentMenus = selected.get.parent.get.getItems
        selected = selected.get.parent

        renderCurrentMenus(tilePane.getChildrenUnmodifiable)
      } else {
        currentMenus = allMenus
        selected = Option.empty

        renderCurrentMenus(tilePane.getChildrenUnmodifiable)
      }
    }
  }

  def actionMenu(menu: Menu): Unit = {
    menu match {
      // Empty groups and items without an action fall through to the last case and do nothing.
      case group if (group.isMenuGroup && group.hasItems) => {
        currentMenus = group.asInstanceOf[MenuGroup].getItems
        selected = Some(menu)

        renderCurrentMenus(tilePane.getChildrenUnmodifiable)
      }
      case item if (!item.isMenuGroup && item.getOnAction != null) => {

        val actionEvent = new ActionEvent
        item.getOnAction(actionEvent)
      }
      case _ =>
    }
  }

  def addMenu(menu: Menu) = {
    val size = allMenus.size

    allMenus :+= menu

    if (selected.isEmpty) {
      // Buttons are drawn only at the top level; for example, with 4 columns the sixth menu gets
      // column 1, row 1.
      addMenuToPane(menu, size % columns, size / columns)
    }
  }

  private def addMenuToPane(menu: Menu, column: Int, row: Int): Unit = {

    val buttonTitle = menu.title

    val button = new Button(buttonTitle)
    // Each menu's own size overrides the pane's width and height, which default to 80.
    val menuWidth = menu.width.getOrElse(width)
    val menuHeight = menu.height.getOrElse(height)

    button.setPrefSize(menuWidth, menuHeight)
    button.getStyleClass().add("menu-button")

    button.setOnAction(actionEventFunction((e: ActionEvent) => {

      actionMenu(menu)

    }))

    buttons :+= button

    tilePane.getChildren().addAll(button)
  }

  private def getMenusForShow(): List[Menu] = {
    if (selected.isEmpty) {
      allMenus
    } else {
      currentMenus
    }
  }

  def renderCurrentMenus(remove: ObservableList[Node]) = {
    tilePane.getChildren.removeAll(remove)
    println("size " + tilePane.getChildren.size)
    var counter = 0
    currentMenus.foreach((item: Menu) => {

      addMenuToPane(item, (counter % columns), (counter / columns))
      counter += 1
    })

  }

}
