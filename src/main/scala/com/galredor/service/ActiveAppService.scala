/*
 * Runs a background loop that, while the service is started, queues one job every five minutes on
 * a single-thread executor. The job either reports the stored pending version or asks the server
 * for the allowed apps. start reads the "setAppVer" store key to pick the mode, spawns the loop
 * thread, and also queues the check job whenever a "CHECK_APPS" intent arrives. A successful check
 * is rebroadcast as an "ALLOWED_APPS" intent on the JavaFX thread and may record a newer app
 * version and prompt for a restart.
 */
package com.galredor.service

import java.util.concurrent.{ExecutorService, Executors}

import scala.collection.immutable.Map

import com.brinevex.activity.log.ActivityLogging
import com.brinevex.content.{Intent, IntentFilter}
import com.brinevex.service.Service
import com.galredor.network.Observer

import javafx.application.Platform

class ActiveAppService extends Service with ActivityLogging {
  private var executor: ExecutorService = Executors.newFixedThreadPool(1)
  private var thread: Thread = null;
  private var work: Boolean = true
  private var setVersion: Boolean = false;

  override def start(): Unit = {
    // True only when a non-empty pending version is stored, as DownloadRunnable does after a
    // successful upgrade.
    setVersion = context.getStore.getString("setAppVer", "") != ""

    work = true

    thread = new Thread(runnable)
    thread.start()

    val filterIntent: IntentFilter = new IntentFilter();
    filterIntent.addAction("CHECK_APPS");
    registerReceiver(filterIntent, (intent: Intent) => executor.submit(check));
  }

  override def stop(): Unit = {
    work = false;
    thread = null
    executor.shutdown()
  }

  /**
   * Jobs are submitted rather than run inline, so network calls never stall the timer. The flag is
   * checked once per 300000 ms sleep, so the loop may run for up to five more minutes after stop.
   */
  def runnable = new Runnable() {
    def run() {

      while (work) {
        if (setVersion)
          executor.submit(setAppVer)
        else
          executor.submit(check)

        Thread.sleep(5 * 60 * 1000)
      }

    }
  }

  private def check = new Runnable {
    def run(): Unit = {
      try {
        loadActiveApps()

      } catch {
        case th: Throwable => th.printStackTrace()
      }

    }
  }

  private def setAppVer = new Runnable {
    def run(): Unit = {
      try {

        // The "1.0" default applies only when the key is absent, which does not happen while
        // setVersion is true.
        val currentVersion = context.getStore().getString("setAppVer", "1.0")
        getSocketHost.put("com", "cV")
          .put("ver", currentVersion)
          .subsrcribe((map: Map[String, String]) => {
            // Clearing both the key and the flag switches the loop back to the check job on its
            // next tick.
            context.getStore.putString("setAppVer", "")
            setVersion = false
          }, (error: Throwable) => {})
      } catch {
        case th: Throwable => log.error(th)
      }

    }
  }

  /**
   * Builds a request carrying the stored server address and serial number plus the in-memory
   * "pass" (default "111"). Callers add the command and subscribe.
   */
  def getSocketHost = {
    val serverIp = context.getStore().getString("serverIp", "")
    val serverPort = context.getStore().getInt("serverPort", 0)
    val tsn = context.getStore().getString("terminalSerialNumber", "")
    Observer.socket(serverIp, serverPort)
      .put("tsN", tsn)
      .put("pass", context.getMemoryStore.getString("pass", "111"))

  }

  private def loadActiveApps(): Unit = {
    val serverIp = context.getStore().getString("serverIp", "")
    val serverPort = context.getStore().getInt("serverPort", 0)
    val tsn = context.getStore().getString("terminalSerialNumber", "")

    Observer.socket(serverIp, serverPort)
      .put("tsN", tsn)
      .put("pass", "111")
      .put("com", "LogIn")
      .subsrcribe(handleResponse _, onError _)

  }

  private def handleResponse(map: Map[String, String]) = {
    // A missing "err" falls back to "1022", so only an explicit "60" takes the success branch.
    val err = map.get("err").getOrElse("1022")

    if (err == "60") {
      log.info("uspesno ucitavanje servisa")

      val services = map.get("servisi").getOrElse("")
      val printable = map.get("printable").getOrElse("")
      val intent = new Intent;
      intent.action = "ALLOWED_APPS"
      intent.putString("services", services)
      intent.putString("printable", printable)
      context.getMemoryStore.putString("printable", printable)

      Platform.runLater(new Runnable {
        def run(): Unit = context.sendBroadcast(intent)
      })

      // Reads the service's own start intent. The version check is skipped only when "showVersion"
      // is set to something other than "true".
      if (this.intent.getString("showVersion", "true") == "true") {

        val newAppVersion = map.get("appVer").getOrElse("1.0")
        val currentVersion = context.getStore().getString("appVer", "1.0")

        log.info("new application version is " + newAppVersion)
        log.info("current application version is " + currentVersion)

        // No prompt while a pending version report is still outstanding. Otherwise the newer
        // version is stored under "newAppVer".
        if (newAppVersion != currentVersion && !setVersion) {
          context.getStore().putString("newAppVer", newAppVersion)
          Platform.runLater(new Runnable {
            def run(): Unit = context.showMessage("Postoji nova verzija.Uradite restart!")
          })
        }
      }

    } else {
      log.info("Greska kod ucitavanja servisa " + err)
    }

  }

  private def onError(e: Throwable) = {
    log.error(e)

  }

}
