/*
 * Listens for DOWNLOAD_APP broadcasts once started and runs a download task for the requested
 * version in the background; stop shuts that pool down.
 */
package com.galredor.service

import java.util.concurrent.{ExecutorService, Executors}

import com.brinevex.activity.log.ActivityLogging
import com.brinevex.content.IntentFilter
import com.brinevex.service.Service

class UpgradeAppService extends Service with ActivityLogging {
  /**
   * A single thread runs queued download requests one after another.
   */
  private var executor:ExecutorService = Executors.newFixedThreadPool(1)

  def start(): Unit = {
    var intentFilter : IntentFilter = new IntentFilter()
    intentFilter.addAction("DOWNLOAD_APP")

    this.registerReceiver(intentFilter, (i) => {
      // Falls back to "1.0" when no newAppVer is given.
      val newAppVer = i.getString("newAppVer", "1.0")
      executor.submit(new Runnable { override def run(): Unit = download(newAppVer).run() })
    })
  }

  def stop(): Unit = {
    executor.shutdown()
  }

  def download(newAppVer:String): DownloadRunnable = {
    new DownloadRunnable(context, newAppVer)
  }

  private def onError(e:Throwable): Unit = {
    e.printStackTrace()
    log.error(e)
  }
}
