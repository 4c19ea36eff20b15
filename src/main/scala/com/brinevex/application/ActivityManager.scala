package com.brinevex.application

import com.brinevex.activity.Activity
import com.brinevex.activity.context.Context
import com.brinevex.application.meta.ApplicationMeta
import com.brinevex.content.{Intent, IntentFilter}

/**
 * The stack of activities; its bottom one is home. show puts an activity into the window.
 */
class ActivityManager(show: Activity => Unit) {

  var context: Context = _

  private var stack: List[Activity] = Nil

  private var receivers: List[(AnyRef, IntentFilter, Intent => Unit)] = Nil

  private var appMetas: List[ApplicationMeta] = Nil

  def current: Option[Activity] = stack.headOption

  private def create(intent: Intent): Activity = {
    val activity = Class.forName(intent.activityName).getDeclaredConstructor().newInstance().asInstanceOf[Activity]
    activity.context = context
    activity.intent = intent
    activity
  }

  /**
   * The activity is on the stack while its onCreate runs, so a broadcast answered at once may already
   * replace it (as Home's GET_APPS does); it is shown only if it is still current afterwards.
   */
  def startActivity(intent: Intent): Unit = {
    val activity = create(intent)
    current.foreach(_.onPause())
    stack = activity :: stack
    activity.onCreate()
    if (current.contains(activity)) display(activity)
  }

  def back(): Unit = stack match {
    case top :: below :: _ =>
      stack = stack.tail
      stop(top)
      display(below)
    case _ =>
  }

  def home(): Unit = while (stack.size > 1) back()

  def replaceHome(intent: Intent): Unit = {
    val activity = create(intent)
    stack = stack.dropRight(1) :+ activity
    activity.onCreate()
    if (stack == List(activity)) display(activity)
  }

  def removeCurrentActivity(): Unit = current.foreach { activity =>
    stack = stack.tail
    stop(activity)
  }

  def registerReceiver(owner: AnyRef, filter: IntentFilter, receiver: Intent => Unit): Unit = synchronized {
    receivers :+= ((owner, filter, receiver))
  }

  /**
   * Calls each receiver whose filter holds the intent's action, at once, on the caller's thread.
   */
  def sendBroadcast(intent: Intent): Unit =
    for ((_, filter, receiver) <- synchronized(receivers) if filter.matches(intent)) receiver(intent)

  def addAppMeta(appMeta: ApplicationMeta): Unit = appMetas = appMetas.filterNot(_ == appMeta) :+ appMeta

  private def display(activity: Activity): Unit = {
    show(activity)
    activity.onResume()
  }

  private def stop(activity: Activity): Unit = {
    activity.onStop()
    synchronized {
      receivers = receivers.filterNot(_._1 eq activity)
    }
  }
}
