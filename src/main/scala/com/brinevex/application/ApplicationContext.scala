/*
 * Runs the application's context: it holds the preference store, a run-only memory store, the
 * translations and the started services. On construction it makes itself both the activity
 * manager's context and the shared ApplicationContext.context. Services are created by reflection
 * from the intent's class name and kept under that name.
 */
package com.brinevex.application

import javafx.scene.Scene
import javafx.scene.control.Label

import com.brinevex.activity.{Dialog, Translate}
import com.brinevex.activity.context.Context
import com.brinevex.content.Intent
import com.brinevex.service.Service
import com.brinevex.system.store.{MemoryStore, PrefStore, Store}

class ApplicationContext(activityManager: ActivityManager, val scene: Scene) extends Context {

  private val store = new PrefStore
  private val memoryStore = new MemoryStore
  private val translate = new Translate("messages.properties")
  private var services = Map[String, Service]()

  // Set at construction, so the manager and static callers see this context before any activity is
  // created.
  activityManager.context = this
  ApplicationContext.context = this

  override def getStore(): Store = store

  override def getMemoryStore(): Store = memoryStore

  override def getActivityManager(): ActivityManager = activityManager

  override def getTranslate(): Translate = translate

  /**
   * Creates the service named by intent.name and starts it; a running service is not started again.
   */
  override def startService(intent: Intent): Unit = synchronized {
    // Keyed by class name: a second intent for the same class is ignored, even if it carries other
    // values.
    if (!services.contains(intent.name)) {
      val service = Class.forName(intent.name).getDeclaredConstructor().newInstance().asInstanceOf[Service]
      service.context = this
      service.intent = intent
      services += intent.name -> service
      service.start()
    }
  }

  override def showMessage(message: String): Unit = Dialog.showDialog(new Label(message))

  override def setTheme(themeName: String): Unit = if (scene != null) scene.getStylesheets.setAll(themeName)

  def refreshAppProperties(): Unit = store.refresh()

  def getWorkerId(): Option[String] = Option(store.getString("workerId", null))
}

object ApplicationContext {
  /** The running application's context. */
  var context: ApplicationContext = _
}
