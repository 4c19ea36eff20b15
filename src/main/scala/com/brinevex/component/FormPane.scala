/*
 * Lays out one labelled control per form item in a two-column grid and moves values between those
 * controls and a store. fromModel fills each control from the store by its key. toModel and select
 * check the int and float fields, then write the chosen controls' values and save. Radios are
 * stored as "true" or "false", combos and text fields as their text.
 */
package com.brinevex.component

import javafx.geometry.Insets
import javafx.scene.control.{ComboBox, Control, Label, RadioButton, TextField}
import javafx.scene.layout.GridPane

import scala.util.Try

import com.brinevex.activity.builder.FormItem
import com.brinevex.system.store.Store

/**
 * Labelled controls bound to the store under their keys.
 */
class FormPane(store: Store, description: List[FormItem]) extends GridPane {

  /**
   * Kind "radio" gives a RadioButton, "combo" a ComboBox filled with the item's choices, and any
   * other kind a text field; for a repeated key the map keeps only the last item.
   */
  private val controls: Map[String, (FormItem, Control)] = description.map { item =>
    val control: Control = item.kind match {
      case "radio" => new RadioButton
      case "combo" =>
        val combo = new ComboBox[String]
        item.items.foreach(combo.getItems.add)
        combo
      case _ => new CTextField
    }
    item.key -> (item, control)
  }.toMap

  setPadding(new Insets(10, 10, 10, 10))
  setHgap(10)
  setVgap(10)
  // Row n holds item n's label in column 0 and its control in column 1, in description order.
  description.zipWithIndex.foreach { case (item, row) =>
    add(new Label(item.label), 0, row)
    add(controls(item.key)._2, 1, row)
  }

  def field(key: String): TextField = controls(key)._2.asInstanceOf[TextField]

  def radio(key: String): RadioButton = controls(key)._2.asInstanceOf[RadioButton]

  def combo(key: String): ComboBox[String] = controls(key)._2.asInstanceOf[ComboBox[String]]

  /** A combo with no stored value gets "" selected, the blank FiscalSetup refuses as an empty field. */
  def fromModel(): Try[Unit] = Try {
    controls.values.foreach {
      case (item, radio: RadioButton) => radio.setSelected(store.getString(item.key, "false") == "true")
      case (item, combo: ComboBox[_]) => combo.asInstanceOf[ComboBox[String]].getSelectionModel.select(store.getString(item.key, ""))
      case (item, text: TextField) => text.setText(store.getString(item.key, ""))
    }
  }

  /** Checks every field's type, then writes every control. */
  def toModel(): Try[Boolean] = toModel(select(description.map(_.key): _*))

  def toModel(f: FormPane => Try[Boolean]): Try[Boolean] = f(this)

  /** Writes only the controls of these keys, after checking their types. */
  def select(keys: String*): FormPane => Try[Boolean] = pane => Try {
    val items = keys.map(controls)
    // Every type is checked before anything is written, so one bad field leaves the store
    // unchanged; the thrown message becomes the Failure.
    items.foreach { case (item, _) => checkType(item).foreach(msg => throw new Exception(msg)) }
    items.foreach { case (item, _) => store.putString(item.key, value(item.key)) }
    store.save()
    true
  }

  def validate(): (Boolean, String) =
    // Gives the first failing item's error message in description order, or (true, "") when all of
    // them parse.
    description.flatMap(checkType).headOption.map(msg => (false, msg)).getOrElse((true, ""))

  def validate(f: FormPane => (Boolean, String)): (Boolean, String) = f(this)

  private def value(key: String): String = controls(key)._2 match {
    case radio: RadioButton => radio.isSelected.toString
    case combo: ComboBox[_] => Option(combo.getSelectionModel.getSelectedItem).map(_.toString).getOrElse("")
    // Text is trimmed, so " 12 " is stored and checked as "12".
    case text: TextField => text.getText.trim
  }

  private def checkType(item: FormItem): Option[String] = {
    val text = value(item.key)
    item.fieldType match {
      // Example: "12" passes int; "1.5" fails int but passes float; an empty text fails both.
      case "int" if Try(text.toInt).isFailure => Some(item.errorMsg)
      case "float" if Try(text.toFloat).isFailure => Some(item.errorMsg)
      case _ => None
    }
  }
}
