/*
 * Message text and how long it stays shown, in milliseconds.
 */
package com.brinevex.activity

case class Toast(msg:String,sleep:Int)
