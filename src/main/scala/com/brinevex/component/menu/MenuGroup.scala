/*
 * Menu node that keeps its child menus in insertion order and sets itself as each child's parent
 * when it is added.
 */
package com.brinevex.component.menu

class MenuGroup(title: String) extends Menu(title) {
  private var items: List[Menu] = List()

  def this() = {
    this("")
  }

  def addItem(item: Menu) = {
    item.parent = Some(this)
    items :+= item
  }

  def getItems: List[Menu] = {
    items
  }

  override def isMenuGroup: Boolean = {
    true
  }

  override def hasItems: Boolean = {
    !items.isEmpty
  }

}
