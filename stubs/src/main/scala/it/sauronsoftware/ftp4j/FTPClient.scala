// Stand-in for the ftp4j library (it.sauronsoftware.ftp4j), which no registry serves: only what
// FtpUpgrade calls, doing the work through Apache commons-net.
package it.sauronsoftware.ftp4j

import java.io.{File, FileOutputStream}

import org.apache.commons.net.ftp.{FTP, FTPReply, FTPClient => NetClient}

class FTPClient {
  private val client = new NetClient

  def connect(host: String, port: Int): Unit = {
    client.connect(host, port)
    if (!FTPReply.isPositiveCompletion(client.getReplyCode)) throw new FTPException(client.getReplyString)
  }

  def login(username: String, password: String): Unit = {
    if (!client.login(username, password)) throw new FTPException(client.getReplyString)
    client.enterLocalPassiveMode()
    client.setFileType(FTP.BINARY_FILE_TYPE)
  }

  def changeDirectory(path: String): Unit =
    if (!client.changeWorkingDirectory(path)) throw new FTPException(client.getReplyString)

  def list: Array[FTPFile] = client.listFiles().filter(_.isFile).map(f => new FTPFile(f.getName))

  /** Downloads the remote file into local, telling the listener how it went. */
  def download(remoteFileName: String, local: File, listener: FTPDataTransferListener): Unit = {
    listener.started()
    val out = new FileOutputStream(local)
    val done = try client.retrieveFile(remoteFileName, out) catch {
      case e: Exception => false
    } finally out.close()
    if (done) listener.completed() else listener.failed()
  }

  def disconnect(sendQuitCommand: Boolean): Unit = {
    if (sendQuitCommand) client.logout()
    client.disconnect()
  }
}

class FTPFile(name: String) {
  def getName: String = name
}

class FTPException(message: String) extends Exception(message)
