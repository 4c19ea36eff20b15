/*
 * Runs an Apache FtpServer on a loopback port with version 1.2's folder, and checks the upgrade
 * paths. A DOWNLOAD_APP broadcast fetches that version into lib and stores it. DownloadRunnable
 * skips the installed version, FtpUpgrade fails for a missing folder, and CHECK_APPS announces a
 * newer version reported by the server. The companion object starts the server before all tests
 * and stops it after them. Each test aims the store at the server with point and puts the versions
 * back with reset.
 */
package com.brinevex

import java.io.File
import java.nio.file.Files

import _root_.scala.concurrent.Await
import _root_.scala.concurrent.duration._

import org.apache.ftpserver.FtpServerFactory
import org.apache.ftpserver.listener.ListenerFactory
import org.apache.ftpserver.usermanager.impl.BaseUser
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test}

import com.brinevex.TestApp._
import com.brinevex.content.Intent
import com.galredor.register.RegisterApp
import com.galredor.service.DownloadRunnable
import com.galredor.upgrade.FtpUpgrade

/** An FTP server holding pos/versions/version1.2/ with one file, as the upgrade expects. */
object UpgradeTest {
  /**
   * Its content is "1.2", so the download test can tell the fetched copy from any other file.
   */
  val served = "upgrade-test.txt"
  val root: File = Files.createTempDirectory("ftp").toFile
  private val factory = new FtpServerFactory
  private val server = {
    new File(root, "pos/versions/version1.2").mkdirs()
    Files.write(new File(root, "pos/versions/version1.2/" + served).toPath, "1.2".getBytes)
    val listener = new ListenerFactory
    listener.setServerAddress("127.0.0.1")
    // Port 0 lets the system pick a free port. point reads the chosen port back from the listener.
    listener.setPort(0)
    factory.addListener("default", listener.createListener())
    val user = new BaseUser
    user.setName("application")
    user.setPassword("<ftp-password>")
    // The user's home is the temporary root, so upgrade paths such as pos/versions/... resolve
    // inside it.
    user.setHomeDirectory(root.getAbsolutePath)
    factory.getUserManager.save(user)
    factory.createServer()
  }

  /** FtpUpgrade's home: the folder above the one holding the program's classes (target/ here). */
  val lib = new File(new File(classOf[FtpUpgrade].getProtectionDomain.getCodeSource.getLocation.toURI).getParentFile, "lib")

  /**
   * Annotated methods in the companion object get static forwarders in the class, which JUnit
   * needs for BeforeAll and AfterAll.
   */
  @BeforeAll def startServer(): Unit = {
    server.start()
    // lib is created up front so the download has a folder to write into.
    lib.mkdirs()
  }

  @AfterAll def stopServer(): Unit = {
    server.stop()
    // Removes the downloaded copy so a later run starts without it.
    new File(lib, served).delete()
  }
}

class UpgradeTest {
  import UpgradeTest._

  private def store = context.getStore()

  private def point(appVer: String): Unit = {
    store.putString("storeIp", "127.0.0.1")
    store.putInt("storePort", factory.getListener("default").getPort)
    store.putString("appVer", appVer)
  }

  /** Back to the version a fresh start has, with nothing to upgrade or confirm. */
  private def reset(): Unit = {
    Seq("appVer", "newAppVer").foreach(store.putString(_, "1.0"))
    store.putString("setAppVer", "")
  }

  @Test
  def downloadAppBroadcastFetchesTheVersionIntoLib(): Unit = {
    // The old copy and the download folder are removed, so the file checked below can only come
    // from this download. listFiles is null when the folder is missing, hence the Option.
    new File(lib, served).delete()
    val download = new File(lib.getParentFile, "newVersion") // FtpUpgrade's download folder, new at a first upgrade
    Option(download.listFiles).foreach(_.foreach(_.delete()))
    download.delete()
    point("1.0")
    val intent = new Intent
    intent.action = "DOWNLOAD_APP"
    intent.putString("newAppVer", "1.2")
    fx(context.sendBroadcast(intent))
    // Waits for setAppVer, then checks appVer and the file's content.
    await("version 1.2 stored", 30)(store.getString("setAppVer", "") == "1.2")
    assertEquals("1.2", store.getString("appVer", ""))
    assertEquals("1.2", new String(Files.readAllBytes(new File(lib, served).toPath)))
    reset()
  }

  @Test
  def theSameVersionIsSkipped(): Unit = {
    point("1.2")
    // Blocks for at most 30 seconds. false means nothing was downloaded because 1.2 is already the
    // installed version.
    assertFalse(Await.result(new DownloadRunnable(context, "1.2").run(), 30.seconds))
    reset()
  }

  @Test
  def aMissingVersionFolderFails(): Unit = {
    point("1.0")
    // The server has no folder for 9.9, so the upgrade's future yields false.
    assertFalse(Await.result(new FtpUpgrade(context, "9.9").upgrade(), 30.seconds))
    reset()
  }

  @Test
  def aNewVersionFromTheServerIsStoredAndAnnounced(): Unit = {
    store.putString("userSerialNumber", "1001")
    store.putBoolean("registered", false)
    // Registers first, so the server answers the check for terminal 1001.
    assertTrue(new RegisterApp(context).register)
    // An installed 0.9 is older than the server's 1.0, so the check must announce an upgrade.
    point("0.9")
    val check = new Intent
    check.action = "CHECK_APPS"
    fx(context.sendBroadcast(check))
    await("the announcement", 30)(openDialog.exists(d => texts(d).contains("Postoji nova verzija.Uradite restart!")))
    assertEquals("1.0", store.getString("newAppVer", ""))
    // Closing the announcement keeps it from matching openDialog in later tests.
    closeDialogs()
    reset()
  }
}
