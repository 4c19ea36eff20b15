package com.brinevex.system.store

import java.util.prefs.Preferences

import scala.util.Try

/**
 * Values kept as strings; the typed getters give the default when a value is missing or unreadable.
 */
trait Store {
  def getString(key: String, default: String): String

  def putString(key: String, value: String): Unit

  def save(): Unit = {}

  def getInt(key: String, default: Int): Int = Try(getString(key, null).trim.toInt).getOrElse(default)

  def getFloat(key: String, default: Float): Float = Try(getString(key, null).trim.toFloat).getOrElse(default)

  def getBoolean(key: String, default: Boolean): Boolean = Option(getString(key, null)).map(_ == "true").getOrElse(default)

  def putInt(key: String, value: Int): Unit = putString(key, value.toString)

  def putFloat(key: String, value: Float): Unit = putString(key, value.toString)

  def putBoolean(key: String, value: Boolean): Unit = putString(key, value.toString)
}

/**
 * The persistent store: every PrefStore reads and writes the same user preferences node.
 */
class PrefStore extends Store {
  private val prefs = Preferences.userRoot().node("com/brinevex/pos")

  override def getString(key: String, default: String): String = prefs.get(key, default)

  override def putString(key: String, value: String): Unit = prefs.put(key, value)

  override def save(): Unit = prefs.flush()

  /** Reads again what another program or store has saved. */
  def refresh(): Unit = prefs.sync()
}

/**
 * Keeps values for the run only.
 */
class MemoryStore extends Store {
  private val values = new java.util.concurrent.ConcurrentHashMap[String, String]()

  override def getString(key: String, default: String): String = Option(values.get(key)).getOrElse(default)

  override def putString(key: String, value: String): Unit = values.put(key, value)
}
