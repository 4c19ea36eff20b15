/*
 * Base screen: a StackPane holding one view node, with lifecycle hooks for subclasses to override.
 * A key filter added at construction works only while the store flag under USESHORTCUT is true. It
 * maps released Enter and Escape to onEnter and onEscape, and by default Escape goes back through
 * the activity manager.
 */
package com.brinevex.activity

import javafx.scene.Node
import com.brinevex.activity.context.ContextSupport
import com.brinevex.content.Intent
import com.brinevex.content.IntentFilterSupport
import javafx.scene.layout.StackPane
import javafx.event.EventHandler
import javafx.scene.input.KeyCode
import javafx.scene.input.KeyEvent

trait Activity extends StackPane with IntentFilterSupport with ContextSupport {

  val USESHORTCUT = "userShortCut"
  val name: String = this.getClass().getName()

  var title = "NONE"

  var node: Node = _

  var intent: Intent = _

  def onKeyReleased(e: KeyEvent): Unit = {
  }

  def onEnter(): Unit = {
  }
  def onEscape(): Unit = {
    context.getActivityManager().back()
  }

  def setView(node: Node): Unit = {
    // Removes this same node first, so adding it again never leaves it among the children twice.
    if (node != null) this.getChildren().removeAll(node)
    this.node = node
    this.getChildren().add(node)
  }

  def getView(): Node = {
    node
  }

  override def requestFocus() = {
    if (node != null) node.requestFocus()
  }

  def onCreate(): Unit

  def onResume(): Unit = {

  }

  def onPause(): Unit = {

  }

  def onStop(): Unit = {

  }

  // Enter i Escape preko tastature, ako je to ukljuceno u store-u
  this.addEventFilter(KeyEvent.ANY, new EventHandler[KeyEvent] {
    override def handle(e: KeyEvent) = {
      if (context.getStore().getBoolean(USESHORTCUT, false)) {
        if (e.getEventType() == KeyEvent.KEY_RELEASED) {
          // Every released key reaches onKeyReleased first. Only Enter and Escape are then
          // consumed, so other keys still travel on to the view.
          onKeyReleased(e)  
          if (e.getCode() == KeyCode.ENTER) {
            onEnter()
            e.consume()            
          } else if (e.getCode() == KeyCode.ESCAPE) {
            onEscape()
            e.consume()            
          }          
        }        
      }
    }
  });

}
