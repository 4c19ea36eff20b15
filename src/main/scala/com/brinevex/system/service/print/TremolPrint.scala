/*
 * Builds non-fiscal command files for the fiscal content builder. The whole content goes inside
 * one Print element of a small XML command, and file names are numbered from a counter shared by
 * every builder in this object.
 */
package com.brinevex.system.service.print

import com.brinevex.activity.context.Context
import com.brinevex.system.service.print.GenericPrint.FiscalContentBuilder

object TremolPrint {

  //------------------------------------------------------------------------------------
  private object TremolFileCounter {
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
  class TremolContentBuilder extends FiscalContentBuilder {
    //--------------------------------------------------------------------------------
    val counter = TremolFileCounter.getFileId

    //--------------------------------------------------------------------------------
    def getCommandFileContent(context: Context, content: String): String = {
      s"""<?xml version="1.0" encoding="utf-8" ?>
<TremolFpServer Command="NonFiscal">
  <Print>$content</Print>
</TremolFpServer>        
"""
    }

    //--------------------------------------------------------------------------------
    def getFileName(context: Context): String = {
      val ext = context.getStore.getString("fileExt", "xml")
      // For example, with the default extension and a returned id of 3, the name is snd.3.xml.
      val counter = TremolFileCounter.getFileId
      s"snd.$counter.$ext"
    }

    override def getEncoding: String = "UTF-8"
  }
}
