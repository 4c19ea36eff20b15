/*
 * Throws message when text is null or no Int.
 */
package com.brinevex.validator

import scala.util.Try

object Validators {
  def validateInt(text: String, message: String): Unit =
    if (text == null || Try(text.toInt).isFailure) throw new Exception(message)
}
