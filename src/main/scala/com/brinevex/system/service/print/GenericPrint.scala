/*
 * Wraps text to a fixed row width and passes finished print content to file-based fiscal printers.
 * StringContentBuilder fills rows token by token and cuts tokens too long for a row.
 * FiscalPrintStrategy asks its FiscalContentBuilder for the command text, file name and encoding,
 * then writes the file into the "printerFolder" store setting.
 */
package com.brinevex.system.service.print

import java.io.{BufferedWriter, FileOutputStream, OutputStreamWriter}

import com.brinevex.activity.context.Context

object GenericPrint {

  trait PrintFormatter {
    def format(content: String, rowLen: Int): String
  }

  trait PrintStrategy {
    def print(context: Context, printContext: PrintContext)
  }

  class StringContentBuilder(rowLen: Int) {
    val newContent = new StringBuilder
    val newLine = new StringBuilder

    def buildNL(): Unit = {
      clearLine()
      if(!newContent.isEmpty){
        addNewLineIfNeed()
      }
    }

    /**
     * Blank input lines and leading spaces add nothing, since an empty token on an empty row
     * appends nothing and addNewLineIfNeed never doubles a newline; non-empty results end in
     * exactly one newline.
     */
    def buildContent(content: String) = {
      val lines = content.split('\n')
      lines.foreach(l => {
        buildNL()
        l.split(" ").foreach(buildToken)
      })
      addNewLineIfNeed()
      val result = newContent.toString
      println("************************")
      println(result)
      println("************************")
      result
    }

    def lineContent = newLine.mkString

    private def clearLine(): Unit = newLine.clear()

    private def addToken(token: String): Unit = {
      if(!lineContent.isEmpty){
        addString(" ")
      }
      addString(token)
    }

    // A token longer than the row is cut and continued on as many lines as it needs
    private def addTokenNoCut(token: String):Unit = {
      if((lineContent + " " + token).length > rowLen){
        // With rowLen 10, "ABCDEFGHIJKL" on an empty row splits at 9 into "ABCDEFGHI" and "JKL",
        // so cut pieces hold at most rowLen - 1 characters.
        val(token1, token2) = token.splitAt(rowLen -1)
        addToken(token1)
        addNewLineIfNeed()
        clearLine()
        addTokenNoCut(token2)
      } else{
        addToken(token)
      }
    }

    private def addString(s: String): Unit = {
      newContent.append(s)
      newLine.append(s)
    }

    private def addNewLineIfNeed(): Unit = {
      if(newContent.lastOption.map(c => c != '\n').getOrElse(false)) newContent.append("\n")
    }

    private def buildToken(token: String): Unit = {
      // The leading space counts even on an empty row, so a token exactly rowLen long is cut; on a
      // filled row, an overflowing token first starts a new row.
      if(lineContent.isEmpty && (lineContent + " " + token).size > rowLen){
        addTokenNoCut(token)
      } else {
        if ((lineContent + " " + token).size > rowLen) {
          addNewLineIfNeed()
          clearLine()
          addTokenNoCut(token)
        } else {
          addToken(token)
        }
      }
    }
  }

  abstract class FiscalContentBuilder {
    def getCommandFileContent(context: Context, content: String): String

    def getFileName(context: Context): String

    def getEncoding: String
  }

  class FiscalPrintStrategy(cb: FiscalContentBuilder) extends PrintStrategy {
    /**
     * close runs in finally, so the writer is released even when f throws; it is called
     * reflectively through the structural type.
     */
    def using[A <: {def close(): Unit}, B](param: A)(f: A => B): B = {
      try {
        f(param)
      } finally {
        param.close()
      }
    }

    def writeContent(context: Context, command: String, fileName: String): Unit = {
      val folder = context.getStore.getString("printerFolder", "")
      using(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(folder + "/" + fileName), cb.getEncoding)))(w => {
        w.write(command)
      })
    }

    override def print(context: Context, printContext: PrintContext): Unit = {
      val command = cb.getCommandFileContent(context, printContext.content)
      val fileName = cb.getFileName(context)
      writeContent(context, command, fileName)
    }
  }

}
