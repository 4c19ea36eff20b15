/*
 * Turns text into a printer command file: each line becomes a 42 record, with one 38 record before
 * and one 39 record after. The file is named from the current time plus an id that cycles 1 to 99
 * across builders.
 */
package com.brinevex.system.service.print

import com.brinevex.activity.context.Context

object FPTMPrint {
  
  private object FPTMContentBuilder {
    private var counter = 0

    // file ids cycle through 1..99
    def getFileId: Int = {
      counter += 1
      if (counter > 99) counter = 1
      counter
    }
  }
  
  class FPTMContentBuilder extends GenericPrint.FiscalContentBuilder {

    val id = FPTMContentBuilder.getFileId

    def getCommandFileContent(context: Context, content: String): String = {
      
      println(content)
      
      val newContent = content.split('\n')
        .map(item => s"""42,1,______,_,__;${item};""").mkString("\n")
        
      s"""38,1,______,_,__;""" + '\n' +
        newContent + '\n' +
        s"""39,1,______,_,__;""" + '\n'
    }

    def getFileName(context: Context): String = {
      val ext = context.getStore().getString("fileExt", "inp")
      // Time and id are joined with no separator, so time 1234 with id 7 gives snd.12347.inp.
      val counter = System.currentTimeMillis + "" + id

      s"snd.${counter}.$ext"
    }

    override def getEncoding: String = "cp1250"

  }
}
