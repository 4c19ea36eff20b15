/*
 * A startable, stoppable task, given its context and starting intent before start().
 */
package com.brinevex.service

import com.brinevex.activity.context.ContextSupport
import com.brinevex.content.{Intent, IntentFilterSupport}

trait Service extends ContextSupport with IntentFilterSupport {
  var intent: Intent = _

  def start(): Unit

  def stop(): Unit
}
