// Stand-in for the ftp4j library's transfer listener (see FTPClient.scala).
package it.sauronsoftware.ftp4j

trait FTPDataTransferListener {
  def started(): Unit
  def transferred(length: Int): Unit
  def completed(): Unit
  def aborted(): Unit
  def failed(): Unit
}
