package com.brinevex.activity.context

/**
 * Set by whoever creates the activity or service, before it is started.
 */
trait ContextSupport {
  var context: Context = _
}
