package com.brinevex.system.service.print

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import javafx.scene.Node

import com.brinevex.system.service.print.javaprint.PrintVisitor

/**
  * Model koji prihvata sadrzaj za stampu. Sadrzaj (String i/ili Node) je vec obradjen.
  */
case class PrintContext(val useFiscal: String, val useSerialPort: String, val fiscalPrinterType: String, val serialPrinterType: String, val template: PrintTemplate,
                        val visitor: PrintVisitor, val printable: Node, val content: String, val leftMargin: Float, val topMargin: Float, val rightMargin: Float,
                        val width: Int, val height: Int)
