/*
 * Gives each mixer a lazily made logger named after its runtime class.
 */
package com.brinevex.activity.log

import org.apache.logging.log4j.{LogManager, Logger}

trait ActivityLogging {
  lazy val log: Logger = LogManager.getLogger(getClass)
}
