/*
 * Upgrades the installed application by fetching one version folder over FTP into a staging
 * directory beside the install and then copying the fetched files into its lib directory. upgrade
 * first works out the home directory from where this class was loaded, then chains three steps as
 * futures: clearing the staging directory, downloading the listed files one after another, and
 * copying them. A false result from any step skips the steps after it. home is mutable state that
 * upgrade sets and every later step reads, so upgrade has to run first.
 */
package com.galredor.upgrade

import java.io.{File, FileInputStream, FileOutputStream, IOException
, InputStream, OutputStream}

import com.brinevex.activity.Toasts
import com.brinevex.activity.context.Context
import com.brinevex.activity.log.ActivityLogging
import it.sauronsoftware.ftp4j.{FTPClient, FTPDataTransferListener, FTPFile}

import scala.concurrent.{Future, Promise}
import scala.util.Try
import scala.concurrent.ExecutionContext.Implicits.global

class FtpUpgrade(val context: Context, toVersion: String) extends ActivityLogging {

  /**
   * Joined with toVersion to form the remote folder, so toVersion "2.1" gives
   * "pos//versions/version2.1".
   */
  val rootPath = "pos//versions"
  val username = "application"
  val password = "<ftp-password>"
  /**
   * Staging folder under home that deleteSource empties, download fills and copyFiles reads from.
   */
  val tmpDirectoryName = "newVersion"
  var successUpgrade = false
  /**
   * Stays null until upgrade runs, and every path used by the private steps is built from it.
   */
  private var home: File = _

  /**
   * Names removed from the remote listing, so these files are never downloaded or copied.
   */
  private val skipFiles = List("tools.jar")

  def upgrade(): Future[Boolean] = {

    try {
      // When loaded from a jar such as /app/lib/pos.jar, home becomes /app; when loaded from a
      // directory such as /app/classes, home is also /app.
      val source = new File(this.getClass.getProtectionDomain.getCodeSource.getLocation.getFile)
      home = source.getParentFile
      if (source.getAbsolutePath.endsWith(".jar"))
        home = home.getParentFile

      log.info("home path" + home.getAbsolutePath)
      // Each flatMap starts only after the step before it yields true, so nothing is downloaded
      // unless the staging folder was cleared first.
      Future {
        deleteSource()
      }.flatMap {
        deleted =>
          if (deleted) download()
          else Future(false)
      }.flatMap {
        result =>
          if (result) Future {
            copyFiles()
          } else Future(false)
      }

    } catch {
      // Only exceptions thrown while resolving home land here; errors inside the futures are
      // handled by the steps themselves.
      case e: Exception =>
        log.error(e)
        Future(false)
    }

  }

  private def download(): Future[Boolean] = {
    val host = context.getStore.getString("storeIp", "127.0.0.1")
    val port = context.getStore.getInt("storePort", 21)
    var client: FTPClient = null
    try {
      log.info("kreiranje ftp client ")
      client = new FTPClient
      log.info("ftp client konektovanje ")
      client.connect(host, port)
      log.info("ftp client nakon konektovanja")
      log.info("ftp client logovanje")
      client.login(username, password)

      log.info("ftp client nakon logovanja i promene foldera")
      // Fails if the version folder is missing, which falls through to the catch below and yields
      // false.
      client.changeDirectory(s"$rootPath/version$toVersion")
      log.info("ftp client nakon promene foldera i pre dobijanja fajlova")
      val files = client.list

      log.info("ftp client nakon dobijanja fajlova")
      val size = files.length
      var counter = 0
      val destination = new File(home, tmpDirectoryName)
      // The result of mkdirs is ignored, so a folder that already exists is simply reused.
      destination.mkdirs()
      log.info("odrediste path " + destination.getAbsolutePath)

      // forall over the per-file results gives true for an empty listing, while a failed transfer
      // makes this future fail instead of yielding false.
      val result = downloadFiles(destination
        , files.filterNot( item => skipFiles.contains(item.getName) )
        , client )
       .map( results => results.forall( r => r ) )

      // The client is disconnected only after every sequential transfer has finished or one has
      // failed.
      result.onComplete { t: Try[Boolean] =>
        log.info("ftp client close")
        disconnectQuietly(client)
      }

      result

    } catch {
      // Covers connect, login, directory change and listing errors; the message is also shown to
      // the user as a toast.
      case ex: Throwable =>
        log.error(ex)
        disconnectQuietly(client)
        Toasts.showToast(ex.getMessage, 4000)
        Future(false)
    }

  }

  private def downloadFiles(destination: File, files: Array[FTPFile], client: FTPClient): Future[List[Boolean]] = {

    log.info("files to download size {}", files.length.toString)
    // Turns the transfer listener callbacks into a future: completed finishes it with true, while
    // aborted or failed finish it with an exception.
    def downloadFile(file: FTPFile) : Future[Boolean] = {
      val promise = Promise[Boolean]
      log.info("calling download {} ", file.getName)
      client.download(file.getName, new File(destination, file.getName), new FTPDataTransferListener {
        override def transferred(i: Int): Unit = {}
        override def aborted(): Unit = {
          log.info("download fajla failure {}", file.getName)
          println("download fajla failure aborted")
          promise.failure(new Exception("failed"))
        }
        override def started(): Unit = {
          log.info("file {} started download", file.getName)
          println("file started download " + file.getName)
        }
        override def failed(): Unit = {
          log.info("download fajla failure {}", file.getName)
          println("download fajla failure " + file.getName)
          promise.failure(new Exception("failed"))
        }
        override def completed(): Unit = {
          log.info("download fajla success {}", file.getName)
          println("download fajla success " + file.getName)
          promise.success(true)
        }
      })
      promise.future
    }
    // Runs the downloads in sequence, so only one transfer uses the shared client at any time.
    serializeFuture(files)(downloadFile)
  }

  /**
   * Each fold step waits for the accumulated future before calling fn. For items a and b, fn(b) is
   * called only after fn(a) succeeds, and the result is List(ra, rb). If any future fails, fn is
   * not called for the remaining items.
   */
  private def serializeFuture[A, B](i: Iterable[A])(fn: A => Future[B]): Future[List[B]] = {
    i.foldLeft(Future(List.empty[B])) {
      (previous, next) =>
        for {
          previousResult <- previous
          nextResult <- fn(next)
        } yield previousResult :+ nextResult
    }
  }

  /**
   * Any error from disconnect is swallowed, so cleanup never throws.
   */
  private def disconnectQuietly(client: FTPClient) {
    try if (client != null) client.disconnect(true)
    catch {
      case e: Exception =>
      // eat it
    }
  }

  /**
   * Returns false instead of throwing on any error, including a missing staging folder.
   */
  private def copyFiles(): Boolean = {
    try {
      log.info("home direktorijum " + home)
      val sourceDirectory = new File(home, tmpDirectoryName)
      val destinationDirectory = new File(home, "lib")

      log.info("source direktorijum " + sourceDirectory.getAbsolutePath)
      log.info("destination direktorijum " + destinationDirectory.getAbsolutePath)

      log.debug("pre kopiranja direktorijuma")
      copyDirectory(sourceDirectory, destinationDirectory)
      log.debug("nakon kopiranja direktorijuma")
      log.debug("kopiranje direktorijuma je uspesno")
      true
    } catch {
      case ex: Throwable =>
        ex.printStackTrace()
        log.error(ex)
        false
    }
  }

  /**
   * Returns true even when single files could not be deleted, because deleteDirectoryContent only
   * logs those cases.
   */
  private def deleteSource(): Boolean = {
    try {
      log.info("home direktorijum " + home)
      val sourceDirectory = new File(home, tmpDirectoryName)
      val destinationDirectory = new File(home, "lib")

      log.info("source direktorijum " + sourceDirectory.getAbsolutePath)

      log.debug("pre brisanja direktorijuma")
      deleteDirectoryContent(sourceDirectory)
      log.debug("nakon brisanja direktorijuma")
      log.debug("brisanje direktorijuma je uspesno")
      true
    } catch {
      case ex: Throwable =>
        ex.printStackTrace()
        log.error(ex)
        false
    }
  }

  /**
   * Copies only the top-level files and skips subdirectories; a missing or unreadable source makes
   * listFiles return null.
   */
  private def copyDirectory(source: File, destination: File): Unit = {
    log.debug("izvornisni fajl " + source.getAbsolutePath)
    log.debug("odredisna putanja " + destination.getAbsolutePath)
    val files = source.listFiles

    if (files == null) {
      log.debug("izvor kopiranja nije pronadjen! ")
      throw new IOException("izvor za kopiranje nije pronadjen")
    }
    for (item <- files if item.isFile) {
      log.debug("kopiranje datoteke start "+ item.getAbsoluteFile)
      copyFile(item, new File(destination, item.getName))
      log.debug("kopiranje datoteke end "+ item.getAbsoluteFile)
    }
  }

  /**
   * Overwrites the destination file and closes both streams in finally, even if the copy fails
   * partway.
   */
  private def copyFile(source: File, destination: File): Unit = {
    val username = "jdoe"
    val passsword = "password"
    var fis: FileInputStream = null
    var fos: FileOutputStream = null
    try {
      val buffer = new Array[Byte](4000)
      fis = new FileInputStream(source)
      fos = new FileOutputStream(destination, false)
      var read = -1
      read = fis.read(buffer)
      while (read != -1) {
        fos.write(buffer, 0, read)
        read = fis.read(buffer)
      }
    } finally {
      closeQueitly(fos)
      closeQueitly(fis)

    }
  }

  private def closeQueitly(is: InputStream) {
    try if (is != null) is.close()
    catch {
      case e: Exception =>
      // eat it
    }
  }

  private def closeQueitly(os: OutputStream) {
    try if (os != null) os.close()
    catch {
      case e: Exception =>
      // eat it
    }
  }

  /**
   * Deletes files at every depth but leaves the emptied subdirectories and the folder itself in
   * place; a path that is not a directory is only logged.
   */
  private def deleteDirectoryContent(file: File) {
    if (file.isDirectory) {
      log.debug("brisanjej direktorijuma " + file.getAbsolutePath)

      log.debug("pre broj datoteka koji se brise ")
      val content = file.listFiles
      log.debug("broj datoteka koji se brise " + content.size)
      for (item <- content) {
        if (item.isDirectory) {
          deleteDirectoryContent(item)
        }
        else {
          log.info("brisem datoteku " + item.getAbsolutePath)
          val deleted = item.delete
          if (deleted) log.info("datoteka je obrisana " + item.getAbsolutePath)
          else log.info("datoteka nije obrisana " + item.getAbsolutePath)
        }
      }
    }
    else {
      log.debug("datoteka nije direktorijum " + file.getAbsolutePath)
    }
  }

}
