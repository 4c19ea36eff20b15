/*
 * Prints the default locale's country code to standard output only.
 */
package com.brinevex.activity

import java.util.Locale

object Main {

  def main(args:Array[String]):Unit = {

    println(Locale.getDefault.getCountry)

  }

}
