/*
 * Kinds of application menu entries; only APPLICATION is defined.
 */
package com.brinevex.application.meta

object Type extends Enumeration {
  val APPLICATION = Value
}
