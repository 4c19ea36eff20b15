/*
 * Compares the stored "appVer" with the requested version and, when they differ, runs an
 * FtpUpgrade and reports through a Future whether it succeeded. On success the new version is
 * stored as both the current and the pending "setAppVer" value, and the store is saved. That saved
 * key makes ActiveAppService report the version on its next tick. Every failure path, including
 * exceptions thrown while starting the upgrade, completes the future with false instead of failing
 * it.
 */
package com.galredor.service

import scala.concurrent.{ Future, Promise }
import scala.util.{ Failure, Success }

import com.brinevex.activity.context.Context
import com.brinevex.activity.log.ActivityLogging
import com.galredor.upgrade.FtpUpgrade

class DownloadRunnable(context: Context, newAppVer: String) 
  extends  ActivityLogging{
  import concurrent.ExecutionContext.Implicits.global
  val showMessage = new ShowMessage(context)

  def run(): Future[Boolean] = {
    // The promise is completed asynchronously inside the upgrade's onComplete callback, which runs
    // on the global execution context.
    val promise = Promise[Boolean]
    try {
      val currentVersion = context.getStore().getString("appVer", "1.0")
      // For example, "1.0" stored and "1.0" requested yields false with no download.
      if (currentVersion == newAppVer) {
       log.info("aplikacija vec ima verziju " + newAppVer)
        println("aplikacija vec ima verziju "+newAppVer)
        promise.success(false)
       
      } else {
        
        log.debug("radim download aplikacije, verzija " + newAppVer)
        println("radim download aplikacije, verzija " + newAppVer)
        val upgrade = new FtpUpgrade(context, newAppVer)
          upgrade.upgrade().onComplete {
          case Success(value) =>
            if (value) {

              log.debug("verzija koja se postavlja za current " + newAppVer);
              println("verzija koja se postavlja za current " + newAppVer);
              context.getStore().putString("appVer", newAppVer)
              context.getStore().putString("setAppVer", newAppVer)
              context.getStore().save()

              promise.success(true)
            } else {
              log.info("upgrade aplikacije nije uspesan! " + newAppVer);
              println("upgrade aplikacije nije uspesan! " + newAppVer);
              promise.success(false)
            }
          case Failure(ex) =>
            log.error("upgrade app", ex);
            println("upgrade app "+ex.getMessage)
            promise.success(false)

        }
        
      }
    } catch {
      case th: Throwable => th.printStackTrace()
      log.error(th);
            promise.success(false)
    }

    promise.future
  }
}

/**
 * Shows the download-complete restart notice when run.
 */
class ShowMessage(context: Context) extends Runnable {
  override def run(): Unit = {
    context.showMessage("Skinuta je nova verzija.Uradite restart!")
  }
}
