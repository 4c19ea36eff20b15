package com.brinevex.system.service.print.javaprint

import java.io.ByteArrayOutputStream
import java.nio.charset.Charset

import com.brinevex.activity.Toasts
import com.brinevex.activity.context.Context
import com.brinevex.system.service.print.javaprint.JavaPrint._
import com.fazecast.jSerialComm.SerialPort

/**
 * Prints a template in ESC/POS on the store's comPort: each line with its alignment, bold and double
 * size where its cells ask for them, the text laid out as StringPrintVisitor does, and the cutter at
 * the end.
 */
class SerialPrintVisitor(context: Context, params: Params)
  extends StringPrintVisitor(params, context.getStore().getInt("printerRowLen", PrintUtil.DefaultRowLen)) {

  private val ESC = 27
  private val GS = 29
  private val charset = Charset.forName("cp852")

  override def visitPrintTemplate(template: PrintTemplate): Unit = write(content(template))

  def content(template: PrintTemplate): Array[Byte] = {
    val out = new ByteArrayOutputStream
    out.write(Array[Byte](ESC.toByte, '@'))
    for (line <- template.lines if line.isShow(params)) {
      // a line at a time: nothing is pending before it, and what it leaves pending is its own last row
      node = new StringBuilder
      currentLine = null
      line match {
        case _: Report | _: PatternLine => line.accept(this)
        case _ => currentLine = new StringBuilder; line.cells.foreach(_.accept(this))
      }
      val text = (node.toString + Option(currentLine).mkString).stripSuffix("\n")
      val mode = (if (line.cells.exists(_.bold)) 8 else 0) + (if (line.cells.exists(_.offset > 0)) 16 + 32 else 0)
      out.write(Array[Byte](ESC.toByte, 'a', line.alingment.toByte, ESC.toByte, '!', mode.toByte))
      out.write((text + "\n").getBytes(charset))
    }
    out.write(Array[Byte](ESC.toByte, '!', 0, '\n', '\n', GS.toByte, 'V', 'B', 0))
    out.toByteArray
  }

  private def write(bytes: Array[Byte]): Unit = {
    val portName = context.getStore().getString("comPort", null)
    SerialPort.getCommPorts.find(_.getSystemPortName == portName) match {
      case Some(port) if port.openPort() =>
        try {
          // Writes wait until the bytes are sent: closePort drops output still waiting in the driver.
          port.setComPortTimeouts(SerialPort.TIMEOUT_WRITE_BLOCKING, 0, 0)
          port.getOutputStream.write(bytes)
          port.getOutputStream.flush()
        } catch {
          case e: Exception => log.error(e); throw e
        } finally port.closePort()
      case _ =>
        log.info("port nije otvoren " + portName)
        Toasts.showToast("Printer preko serijskog porta nije dostupan!")
    }
  }
}
