/*
 * Builds XML user-text files for the fiscal content builder. Content is split on newlines into one
 * DATA element per line. File names use a number from a counter shared by every builder in this
 * object.
 */
package com.brinevex.system.service.print

import com.brinevex.activity.context.Context
import com.brinevex.system.service.print.GenericPrint.FiscalContentBuilder

object TringPrintEpsonT202 {

  //------------------------------------------------------------------------------------
  private object TringFileCounter {
    private var counter = 0

    /**
     * Ids start at 1, and both each builder construction and each getFileName call take the next
     * one.
     */
    def getFileId:Int = {
      counter += 1
      counter
    }
  }

  //------------------------------------------------------------------------------------
  class TringContentBuilder extends FiscalContentBuilder {
    //--------------------------------------------------------------------------------
    val counter = TringFileCounter.getFileId

    //--------------------------------------------------------------------------------
    def getCommandFileContent(context: Context, content: String): String = {
      // For example, "A\nB" becomes <DATA TXT="A"/> and <DATA TXT="B"/> on separate lines.
      val newContent = content.split("\n").map(item => s"""<DATA TXT="$item"/>""").mkString("\n")

      s"""<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
         <USER_TEXT>
            $newContent
         </USER_TEXT>
        """
    }

    //--------------------------------------------------------------------------------
    def getFileName(context: Context): String = {
      // The extension is fixed at xml here rather than read from the store.
      val counter = TringFileCounter.getFileId
      s"snd.$counter.xml"
    }

    override def getEncoding: String = "UTF-8"
  }
}
