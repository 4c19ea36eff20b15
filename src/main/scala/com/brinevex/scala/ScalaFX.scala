/*
 * Implicit conversions that wrap Scala functions as JavaFX action and key event handlers and as
 * change listeners, so code can pass lambdas to setOnAction and addListener. The functions'
 * results are dropped.
 */
package com.brinevex.scala

import javafx.beans.value.{ChangeListener, ObservableValue}
import javafx.event.{ActionEvent, EventHandler}
import javafx.scene.input.KeyEvent

import scala.language.implicitConversions

/**
 * Lets Scala functions stand where JavaFX takes handlers and listeners.
 */
object ScalaFX {

  implicit def actionEventFunction(f: ActionEvent => Any): EventHandler[ActionEvent] = new EventHandler[ActionEvent] {
    override def handle(e: ActionEvent): Unit = f(e)
  }

  implicit def keyEventFunction(f: KeyEvent => Any): EventHandler[KeyEvent] = new EventHandler[KeyEvent] {
    override def handle(e: KeyEvent): Unit = f(e)
  }

  implicit def changeListenerFunction[T](f: (ObservableValue[_ <: T], T, T) => Any): ChangeListener[T] = new ChangeListener[T] {
    override def changed(observable: ObservableValue[_ <: T], oldValue: T, newValue: T): Unit = f(observable, oldValue, newValue)
  }

  /**
   * Not implicit: a typed helper for focus listeners, whose values are the boxed Java Boolean.
   */
  def focusPropertyFunction(f: (ObservableValue[_ <: java.lang.Boolean], java.lang.Boolean, java.lang.Boolean) => Any): ChangeListener[java.lang.Boolean] =
    changeListenerFunction[java.lang.Boolean](f)
}
