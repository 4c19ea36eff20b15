/*
 * Prints a fixed voucher receipt on a serial printer attached to the second serial port found on
 * the machine. print lists the available ports and opens that port, trying up to ten times. It
 * then writes printer control sequences and text through a buffered writer over the port's output
 * stream, flushes and closes the port. The App body only prints a start message, and print runs
 * only when called. Any exception is logged and rethrown.
 */
package com.brinevex.system.service.print.javaprint

import java.io.{BufferedWriter, OutputStreamWriter}

import com.brinevex.activity.log.ActivityLogging
import com.fazecast.jSerialComm.SerialPort

object Serial extends App with ActivityLogging{
  println("start")
  def print = {
    try {
        val ports: Array[SerialPort] = SerialPort.getCommPorts
        ports.foreach(item => log.info(item.getDescriptivePortName))

        // Index 1 is the second entry in the order getCommPorts returns them; with fewer than two
        // ports this throws ArrayIndexOutOfBoundsException, which the catch logs and rethrows.
        val port: SerialPort = ports(1)
        log.info("uzimanje porta " + port.getDescriptivePortName)
        println("uzimanje porta " + port.getDescriptivePortName)
        var retry: Int = 0
        // The loop makes at most ten attempts and stops once isOpen reports true; the sleep
        // follows every attempt, including a successful one, so opening on the first try still
        // waits one second.
        while (!port.isOpen && retry < 10) {
          log.info("pokusaj otvaranja porta " + retry)
          println("pokusaj otvaranja porta " + retry)
          port.openPort()
          retry += 1
          Thread.sleep(1000)
        }
        if (port.isOpen) {
          // jSerialComm timeouts are in milliseconds: reads return after at most 16 ms and writes
          // give up after 30 ms.
          port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 16, 30)
          log.info("otvoren port")
          println("otvoren port")
          val os = port.getOutputStream
          val osw = new OutputStreamWriter(os)
          val bw: BufferedWriter = new BufferedWriter(osw)
          log.info("printam tekst")
          println("printam tekst")
          //odabir fonta
          bw.write(Array[Char](27.toChar, 'M', '1'))
          //postavljamo align center
          bw.write(Array[Char](27.toChar, 'a', 1.toChar))
          //postavljamo print mode bold, double height, double width
          bw.write(Array[Char](27.toChar, '!', (8 + 16 + 32).toChar))
          bw.write("PRIMJER TELEKOM\n")
          // The (array, 0, 3) form writes all three chars of the sequence; print-mode value 0
          // clears the bold and enlarged modes set for the title.
          bw.write(Array[Char](27.toChar, '!', 0.toChar), 0, 3)
          bw.write("JP Primjer d.d. GRAD\n")
          //postavljamo align center
          bw.write(Array[Char](27.toChar, 'a', 1.toChar), 0, 3)
          bw.write(Array[Char](27.toChar, '!', (8 + 16 + 32).toChar), 0, 3)
          bw.write(Array[Char](27.toChar, 'M', 1.toChar), 0, 3)
          bw.write("----------------------------\n")
          bw.write("!HEJ e-bon: 10 KM\n")
          bw.write("----------------------------\n")
          bw.write(Array[Char](27.toChar, '!', 0.toChar), 0, 3)
          bw.write("14-znamenkasti kod:\n ")
          bw.write(Array[Char](27.toChar, '!', (8 + 16 + 32).toChar), 0, 3)
          bw.write("12345678901234\n")
          bw.write(Array[Char](27.toChar, '!', 0.toChar), 0, 3)
          bw.write(Array[Char](27.toChar, 'M', 0.toChar), 0, 3)
          bw.write(Array[Char](27.toChar, 'a', 1.toChar), 0, 3)
          bw.write("-----------------------------------------\n")
          bw.write("Upute za uporabu: \n")
          bw.write("Utipkajte *123*kod# i pritisnite\n ")
          bw.write("tipku za poziv ili nazovite 000 000\n ")
          bw.write("i slijedite govorne upute.\n ")
          bw.write("U slucaju poteskoca nazovite\n ")
          bw.write("Sluzbu za !hej korisnike: 000 0000\n ")
          bw.write("-----------------------------------------\n")
          bw.write("Serijski broj !HEJ e-bona: \n")
          bw.write("Neaktivirani kod vrijedi do: \n")
          bw.write("Nakon aktivacije vrijeme uporabe\n")
          bw.write("-----------------------------------------\n")
          bw.write("Dodatne informacije mozete pronaci na:\n")
          // Value 1 turns this mode on for the link line only, and the same sequence with 0 right
          // after the link turns it off again.
          bw.write(Array[Char](27.toChar, '-', 1.toChar), 0, 3)
          bw.write("www.telecom.example\n")
          bw.write(Array[Char](27.toChar, '-', 0.toChar), 0, 3)
          bw.write("-----------------------------------------\n")
          bw.write("Cijena: 10 KM (PDV ukljucen)\n")
          bw.write("\n")
          bw.write("\n")
          //dodajemo cutter
          bw.write(Array[Char](29.toChar, 'V', 'B', 0.toChar), 0, 4)
          //ispisujemo sve iz buffera
          bw.flush()
          // Closing comes after flush, so every buffered byte reaches the port first.
          port.closePort()
        }
        else {
          println("com port nije otvoren")
          log.info("com port nije otvoren")
          // Throwing here sends the open failure through the catch below, so it is logged a second
          // time as an error.
          throw new Exception("com port nije otvoren")
        }
    }
    catch {
      // Every failure, including open, index and write errors, is logged and passed on to the caller.
      case e: Exception =>
      log.error(e)
      throw e
    }
  }

}
