/*
 * Defines an empty case class, usable as a field-less message value.
 */
package com.brinevex.activity

case class ShowToast()
