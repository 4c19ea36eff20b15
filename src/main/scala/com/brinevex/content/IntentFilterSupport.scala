package com.brinevex.content

import com.brinevex.activity.context.ContextSupport

trait IntentFilterSupport { self: ContextSupport =>

  /**
   * The receiver is called for every broadcast whose action the filter holds.
   */
  def registerReceiver(filter: IntentFilter, receiver: Intent => Unit): Unit =
    context.getActivityManager().registerReceiver(this, filter, receiver)
}
