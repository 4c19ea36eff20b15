package com.brinevex.component

import javafx.beans.value.{ChangeListener, ObservableValue}
import javafx.scene.control.TextField

import scala.util.Try

import com.brinevex.activity.Toasts

/**
 * Watches a field's text: a change that breaks a filter is turned back; validate() runs the
 * validators and shows errorMsg when one fails.
 */
class TextFieldListener(textField: TextField, errorMsg: String) extends ChangeListener[String] {

  class Rules {
    private[TextFieldListener] var rules: List[String => Boolean] = Nil

    protected def add(rule: String => Boolean): this.type = {
      rules :+= rule
      this
    }

    def and(): this.type = this

    def accept(text: String): Boolean = rules.forall(_(text))
  }

  class Filters extends Rules {
    def int(): Filters = add(_.matches("\\d*"))

    def double(decimals: Int): Filters = add(_.matches(s"\\d*(\\.\\d{0,$decimals})?"))

    def maxLength(n: Int): Filters = add(_.length <= n)

    def minValue(d: Double): Filters = add(t => Try(t.toDouble).map(_ >= d).getOrElse(true))

    def maxValue(d: Double): Filters = add(t => Try(t.toDouble).map(_ <= d).getOrElse(true))
  }

  class Validators extends Rules {
    def nonEmpty(): Validators = add(_.nonEmpty)

    def minLength(n: Int): Validators = add(_.length >= n)
  }

  private val filterRules = new Filters
  private val validatorRules = new Validators

  def filters(): Filters = filterRules

  def validators(): Validators = validatorRules

  /** An empty text passes the filters, so a field can always be cleared. */
  override def changed(observable: ObservableValue[_ <: String], oldValue: String, newValue: String): Unit =
    if (newValue != null && newValue.nonEmpty && !filterRules.accept(newValue)) textField.setText(oldValue)

  def validate(): Boolean = {
    val valid = validatorRules.accept(Option(textField.getText).getOrElse(""))
    if (!valid) Toasts.showToast(errorMsg)
    valid
  }
}
