/*
 * Shows a notice, then starts a download of the version stored under "newAppVer" on a separate
 * single thread and ends the process when that download's future completes.
 */
package com.brinevex.activity

import java.util.concurrent.Executors

import com.galredor.common.NtsActivity
import com.galredor.service.DownloadRunnable
import javafx.scene.control.Label

import scala.concurrent.ExecutionContext.Implicits.global

class UpgradeActivity extends SettingsActivity with NtsActivity {

  val executor = Executors.newFixedThreadPool(1)

  title = "Nadogradnja aplikacije"

  val text = new Label

  override def onCreate(): Unit = {
    text.getStyleClass.add("label")
    text.setText("Radi se nadogradnja! Aplikacija će se sama ugasiti\nnakon nadogradnje pa je pokrenite ponovo!")
    setView(text)
    // The work is submitted to the executor, so onCreate returns without waiting for the download.
    executor.submit(new Runnable {
      override def run(): Unit = {
        // Falls back to "1.0" when no newer version was recorded.
        val newAppVersion = context.getStore.getString("newAppVer", "1.0")
        // the application exits once the download finishes, whatever its outcome
        new DownloadRunnable(context, newAppVersion).run().onComplete(
          _ => {
            System.exit(0)
          }
        )
      }
    })

  }
}
