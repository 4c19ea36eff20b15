package com.brinevex.application

import javafx.application.Platform
import javafx.scene.Scene
import javafx.scene.layout.BorderPane
import javafx.stage.Stage

import com.brinevex.activity.{Activity, LoginActivity, SystemTraySupport, UpgradeActivity}
import com.brinevex.content.Intent
import com.brinevex.system.component.ApplicationMenu
import com.brinevex.system.store.PrefStore

/**
 * The window: the menu bar above the current activity, styled by the stored theme.
 */
class Application extends javafx.application.Application with SystemTraySupport {

  private var stage: Stage = _

  override def start(primaryStage: Stage): Unit = {
    stage = primaryStage
    val root = new BorderPane
    val activityManager = new ActivityManager((activity: Activity) => {
      root.setCenter(activity)
      stage.setTitle(activity.title)
      activity.requestFocus()
    })
    root.setTop(new ApplicationMenu(this, activityManager))
    val scene = new Scene(root, 800, 600)
    val context = new ApplicationContext(activityManager, scene)
    context.setTheme(context.getStore().getString("theme-name", "theme3.css"))
    stage.setScene(scene)
    Platform.setImplicitExit(false)
    addAppToTray()
    stage.show()

    val store = context.getStore()
    val newAppVer = store.getString("newAppVer", null)
    val intent = new Intent
    intent.activityName =
      if (newAppVer != null && newAppVer != store.getString("appVer", "1.0")) classOf[UpgradeActivity].getName
      else classOf[LoginActivity].getName
    activityManager.startActivity(intent)
  }

  override def showStage(): Unit = {
    stage.show()
    stage.toFront()
  }
}

/**
 * Starts the program. It stays apart from Application, as the JVM starts JavaFX from the classpath only
 * through a main class that is not an Application.
 */
object Launcher {
  def main(args: Array[String]): Unit = {
    if (new PrefStore().getBoolean("useKeyboard", false))
      System.setProperty("com.sun.javafx.virtualKeyboard", "javafx")
    javafx.application.Application.launch(classOf[Application], args: _*)
  }
}
