package com.brinevex.system.service.print.serial

import com.brinevex.activity.Toasts
import com.brinevex.activity.context.Context
import com.brinevex.activity.log.ActivityLogging
import com.brinevex.system.service.print.PrintContext

trait SerialContentPrinter {

  def printContent(context: Context, printContext: PrintContext)

}


class DefaultSerialContentPrinter extends SerialContentPrinter {

  override def printContent(context: Context, printContext: PrintContext): Unit = {

    printContext.visitor.visitPrintTemplate(printContext.template)

  }

}


class SecundaSerialContentPrinter extends SerialContentPrinter with ActivityLogging {

  import java.io._
  import java.nio.charset.Charset

  import com.fazecast.jSerialComm._;

  override def printContent(context: Context, printContext: PrintContext): Unit = {

    val portName = context.getStore.getString("comPort", null)
    // The port is chosen by matching its system name against the stored "comPort" setting.
    val port = SerialPort.getCommPorts().find(p => p.getSystemPortName() == portName).orNull

    var retry = 0
    // At most five open attempts are made, and the loop stops as soon as the port reports open.
    while (port != null && !port.isOpen && retry < 5) {
      log.info(s"pokusaj otvaranja porta $retry")
      port.openPort()
      retry += 1
    }

    if (port != null && port.isOpen) {
      // Writes wait until the bytes are sent: closePort drops output still waiting in the driver.
      port.setComPortTimeouts(SerialPort.TIMEOUT_WRITE_BLOCKING, 0, 0)
      var bw: Option[BufferedWriter] = None

      try {

        // The header characters go through the same cp852 encoder as the text, where byte 0xFF is
        // '\u00a0'.
        val osw = new OutputStreamWriter(port.getOutputStream, Charset.forName("cp852"))
        bw = Some(new BufferedWriter(osw))
        // every line goes out behind a three-byte header
        printContext.content.split('\n').foreach(line => {
          val text = line.toCharArray
          // The write length is the header plus the line; for example, "ABC" sends 3 + 3 = 6
          // chars.
          bw.foreach(_.write(Array[Char](26, 0, '\u00a0') ++ text, 0, 3 + text.length))
        })

        printContext.template.lines.foreach(line => line.accept(printContext.visitor))
        // The closing three-char sequence follows all lines and the template visit, and is flushed
        // before the finally block closes the writer.
        bw.foreach(_.write(Array[Char](26, 1, '\u00a0'), 0, 3))
        bw.foreach(_.flush())

      } catch {
        // Errors are logged and passed on, so the caller learns that printing failed.
        case e: Exception => log.error(e); throw e
      } finally {
        if (bw != null) {
          bw.foreach(_.close())
        }
        // The port is closed whatever the outcome, so the next print starts from a closed port.
        if (port.isOpen) {
          port.closePort()
        }
      }
    } else {
      log.info("port nije otvoren")
      Toasts.showToast(s"Printer preko serijskog porta nije dostupan!")
    }
  }

}
