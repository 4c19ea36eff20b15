/*
 * Loads a classpath properties resource once at construction and answers key lookups, printing
 * each result.
 */
package com.brinevex.activity

import java.util.Properties

class Translate(fileName: String) {

  private var properties :Properties = _

  init()

  def init(): Unit = {
    properties = new Properties
    val in = Thread.currentThread().getContextClassLoader.getResourceAsStream(fileName)
    try properties.load(in) finally in.close()
  }

  def translate(key: String): String = {
    // A key with no entry yields the key itself.
    val result = properties.getProperty(key, key)
    println(s"prevodim $result")
    result
  }

}
