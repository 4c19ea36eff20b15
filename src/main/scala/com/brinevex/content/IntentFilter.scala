/*
 * Matches an intent when its action is one of the added actions.
 */
package com.brinevex.content

class IntentFilter {
  private var actions = Set[String]()

  def addAction(action: String): Unit = actions += action

  def matches(intent: Intent): Boolean = actions.contains(intent.action)
}
