package com.brinevex.content

/**
 * A message: an action for broadcasts, a service class (name) or an activity class (activityName) to
 * start, and the values that go with it.
 */
class Intent {
  var action: String = _
  var name: String = _
  var activityName: String = _

  private var values = Map[String, Any]()

  def putValue(key: String, value: Any): Unit = values += key -> value

  def getValue(key: String, default: Any): Any = values.getOrElse(key, default)

  def putString(key: String, value: String): Unit = putValue(key, value)

  def getString(key: String, default: String): String = getValue(key, default).asInstanceOf[String]
}
