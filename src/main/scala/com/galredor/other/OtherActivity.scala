/*
 * Shows a menu with weekly and summary report entries, each opening its report pane in a dialog.
 * The recharge, last-top-up and detail-report getters return null or an empty string. onCreate has
 * to run before the screen is usable, because it adds both items to menuPane and makes that pane
 * the view. Key releases are handed to the same menuPane.
 */
package com.galredor.other

import com.brinevex.activity.{Dialog, Toasts}
import com.brinevex.component.menu.MenuItem
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.component.{SumReportPane, WeekReportPane}
import com.galredor.common.MenuActivity
import javafx.scene.input.KeyEvent
import javafx.scene.layout.StackPane

class OtherActivity extends StackPane with MenuActivity {
  title = "Ostalo"

  val report = new MenuItem("Sedmični")
  val sumReport = new MenuItem("Sumarni")

  report.setOnAction(e => Dialog.showDialog(new WeekReportPane(context, "rsW", "Sedmični izvještaj", null)))
  sumReport.setOnAction(e => Dialog.showDialog(new SumReportPane(context, "rsA", "Sumarni izvještaj", null)))

  def getRechargeActivityName: String = null

  def getCommandLast: String = ""

  def getTemplateLast: PrintTemplate = null

  def getCommandReportDetail: String = null

  def getTemplateReportDetail: PrintTemplate = null

  def getOperaterName: String = null

  private def handleResponse(map: Map[String, String]): Unit = {
    // A response without an "err" key falls back to the generic error text and is shown as a toast
    // like any other code except "30".
    map.get("err").getOrElse("Genericka greska") match {
      // "30" marks a successful last top-up, which is then printed
      case "30" =>
        Toasts.showToast("Uspješna poslednja dopuna. Radim printanje!")
        // After printing the response with the last-top-up template, control goes back to the home
        // activity.
        print(map, getTemplateLast, "true")
        context.getActivityManager.home()
      case err =>
        Toasts.showToast(err)
    }
  }

  /**
   * The menu items get their actions at construction, but they only become visible once added here
   * and menuPane is set as the view.
   */
  def onCreate(): Unit = {
    menuPane.addMenu(report)
    menuPane.addMenu(sumReport)
    setView(menuPane)
  }

  /**
   * Forwards the key event so the menu can react to keyboard input.
   */
  override def onKeyReleased(e: KeyEvent): Unit = {
    menuPane.onKeyReleased(e)
  }
}
