/*
 * Turns print text into fiscal printer command files: each line becomes a "P,1,..." record,
 * written in cp1250 under a name built from the clock and a per-builder id.
 */
package com.brinevex.system.service.print

import com.brinevex.activity.context.Context
import com.brinevex.system.service.print.javaprint.PrintUtil

object MEP1000Print {
    private object MEP1000ContentBuilder {
      private var counter = 0
      /**
       * Shared counter runs 1 to 99, then wraps to 1; each builder takes one value when
       * constructed.
       */
      def getFileId = {
        counter = counter + 1
        if(counter > 99) {
          counter = 1
        }
        counter
      }
    }
    class MEP1000ContentBuilder extends GenericPrint.FiscalContentBuilder {
      val id = MEP1000ContentBuilder.getFileId
      def getCommandFileContent(context: Context, content: String): String = {
        val printerRowLen = context.getStore.getInt("printerRowLen", PrintUtil.DefaultRowLen)
        val newContent = content.split('\n').map(item => {
          s"P,1,______,_,__;${item};"
        }).mkString("\n")
        s"$newContent\n"
      }

      def getFileName(context: Context): String = {
        val ext = context.getStore.getString("fileExt", "inp")
        // With id 7 the default name is snd.<millis>7.inp.
        val counter = s"${System.currentTimeMillis()}$id"
        s"snd.$counter.$ext"
      }

      override def getEncoding: String = "cp1250"
    }

}
