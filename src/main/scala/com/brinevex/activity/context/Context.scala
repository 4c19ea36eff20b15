/*
 * Declares what activities and services can reach of the running application: its two stores,
 * translations, the activity manager, and ways to start activities and services, broadcast, show
 * messages and change theme. startActivity, sendBroadcast, replaceHome and removeCurrentActivity
 * by default forward to getActivityManager().
 */
package com.brinevex.activity.context

import com.brinevex.activity.Translate
import com.brinevex.application.ActivityManager
import com.brinevex.content.Intent
import com.brinevex.system.store.Store

/**
 * What activities, services and printers reach of the running application.
 */
trait Context {

  def getStore(): Store

  def getMemoryStore(): Store

  def getActivityManager(): ActivityManager

  def getTranslate(): Translate

  def startActivity(intent: Intent): Unit = getActivityManager().startActivity(intent)

  def startService(intent: Intent): Unit

  def sendBroadcast(intent: Intent): Unit = getActivityManager().sendBroadcast(intent)

  def showMessage(message: String): Unit

  def replaceHome(intent: Intent): Unit = getActivityManager().replaceHome(intent)

  def setTheme(themeName: String): Unit

  def removeCurrentActivity(): Unit = getActivityManager().removeCurrentActivity()
}
