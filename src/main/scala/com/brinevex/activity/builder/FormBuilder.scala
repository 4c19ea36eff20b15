package com.brinevex.activity.builder

/**
 * One control of a form: kind is "field", "radio" or "combo"; fieldType is "string", "int" or "float".
 */
case class FormItem(kind: String, key: String, label: String, fieldType: String, errorMsg: String, items: List[String] = Nil)

class FormBuilder {
  private var items: List[FormItem] = Nil

  private def add(item: FormItem): FormBuilder = {
    items :+= item
    this
  }

  def field(key: String, label: String, fieldType: String, errorMsg: String): FormBuilder =
    add(FormItem("field", key, label, fieldType, errorMsg))

  def radio(key: String, label: String, errorMsg: String): FormBuilder =
    add(FormItem("radio", key, label, "string", errorMsg))

  def combo(key: String, label: String, errorMsg: String, items: List[String]): FormBuilder =
    add(FormItem("combo", key, label, "string", errorMsg, items))

  def form(): List[FormItem] = items
}
