/*
 * A JavaFX pane trait showing a four-item voucher menu: recharge starts the activity a subclass
 * names, the copy item sends a command through the socket host and prints a successful reply, and
 * the two report items open dialogs. Subclasses fill in the overridable getters, and must define
 * getServiceName. onCreate has to run before the menu is visible, since only it adds the items and
 * sets the view.
 */
package com.galredor.common

import com.brinevex.activity.{Dialog, Toasts}
import com.brinevex.component.menu.{MenuItem, MenuPane}
import com.brinevex.content.Intent
import com.brinevex.system.service.print.javaprint.JavaPrint
import com.galredor.common.component.{SumReportPane, VoucherReportPane}
import javafx.scene.input.KeyEvent
import javafx.scene.layout.StackPane

trait VoucherActivity extends StackPane  with NtsActivity {
  val menuPane = new MenuPane
  val recharge = new MenuItem("Dopuna")
  val last = new MenuItem("Kopija")
  val sumReport = new MenuItem("Sumarni")
  val detailReport = new MenuItem("Detaljni")

  // Runs during construction after the menu items exist, because init attaches the handler to
  // last; called earlier, last would still be null.
  init()

  recharge.setOnAction(e => {
    val intent = new Intent()
    intent.activityName = getRechargeActivityName
    context.startActivity(intent)

  })
  detailReport.setOnAction(e => Dialog.showDialog(new VoucherReportPane(context, getCommandReportDetail, "Detaljni izvještaj", getOperaterName)))
  sumReport.setOnAction(e => Dialog.showDialog(new SumReportPane(context, "rsA", "Sumarni izvještaj", null)))

  def getRechargeActivityName: String = null

  def getCommandLast: String = ""

  def getTemplateLast: JavaPrint.PrintTemplate = null

  def getCommandReportDetail: String = null

  def getTemplateReportDetail: JavaPrint.PrintTemplate = null

  def getOperaterName: String = null

  def getServiceName: String

  def init(): Unit = {
    last.setOnAction(e => {
      // Sends the subclass command under key "com"; failures print the stack trace and show their
      // message as a toast.
      getSocketHost.put("com", getCommandLast).subsrcribe(
        map => handleResponse(map)
        , e => {
          e.printStackTrace()
          Toasts.showToast(e.getMessage)
        }
      )
    })
  }

  private def handleResponse(map: Map[String, String]): Unit = {
    // A missing err key becomes a generic message, which then takes the failure branch and goes
    // through the translator.
    val err = map.get("err").getOrElse("Genericka greska")
    "30" match {
      // Only err equal to "30" counts as success: the reply is printed with the copy template and
      // the app returns home.
      case e if (e == err) => {
        Toasts.showToast("Uspiješna poslednja dopuna!")
        print(map, getTemplateLast, getServiceName, true)
        context.getActivityManager().home()
      }
      case _ => Toasts.showToast(context.getTranslate.translate(err))
    }
  }


  def onCreate(): Unit = {
    menuPane.addMenu(recharge)
    menuPane.addMenu(last)
    menuPane.addMenu(sumReport)
    menuPane.addMenu(detailReport)
    this.setView(menuPane)
  }

  override def onKeyReleased(e: KeyEvent): Unit = menuPane.onKeyReleased(e)
}
