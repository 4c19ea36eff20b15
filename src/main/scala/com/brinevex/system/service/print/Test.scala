/*
 * Prints sample text with each line wrapped in a fixed prefix and semicolon.
 */
package com.brinevex.system.service.print

object Test extends App {
  println("test")
  val text = "Hello world\nOvo je tekst\nza printanje\nna FPTM\nStampacima"
  val content = text.split('\n').map(item => s"42,1,______,_,__;$item;").mkString("\n")
  println(content)
}
