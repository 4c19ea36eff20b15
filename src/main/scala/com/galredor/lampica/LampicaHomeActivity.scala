package com.galredor.lampica

import javafx.scene.layout.StackPane

import com.brinevex.activity.{Dialog, Toasts}
import com.brinevex.component.menu.MenuItem
import com.brinevex.content.Intent
import com.galredor.common.MenuActivity
import com.galredor.common.component.ReportPane
import com.galredor.lampica.print.{LampicaReportTemplates, LampicaTemplates}

/**
 * Lampica: purchase with a typed card number (a swiped card opens the purchase by itself), storno,
 * copy of the last purchase, coupon, month and day reports.
 */
class LampicaHomeActivity extends StackPane with MenuActivity {

  title = "Lampica"

  private def open(activity: Class[_]): Unit = {
    val intent = new Intent
    intent.activityName = activity.getName
    context.startActivity(intent)
  }

  def onCreate(): Unit = {
    val purchase = new MenuItem("Kupovina")
    purchase.setOnAction(e => open(classOf[LampicaCardActivity]))
    val charge = new MenuItem("Storno")
    charge.setOnAction(e => open(classOf[LampicaChargeActivity]))
    // The copy's text depends on the reply (the card's spending level), so its template is built from it.
    val last = new MenuItem("Kopija")
    last.setOnAction(e => getSocketHost.put("com", "lastLamp").subsrcribe(map =>
      map.get("err").getOrElse("Genericka greska") match {
        case "30" => print(map, LampicaTemplates.LAST(map), "lamp", true)
        case err => Toasts.showToast(context.getTranslate.translate(err))
      }, t => Toasts.showToast(t.getMessage)))
    val coupon = new MenuItem("Kupon")
    coupon.setOnAction(e => open(classOf[LampicaCouponActivity]))
    val month = new MenuItem("Mjesečni")
    month.setOnAction(e => Dialog.showDialog(
      new ReportPane(context, "rmLamp", "Mjesečni izvještaj", title, LampicaReportTemplates.MONTH_REPORT) {}))
    val day = new MenuItem("Dnevni")
    day.setOnAction(e => Dialog.showDialog(
      new ReportPane(context, "rdLamp", "Dnevni izvještaj", title, LampicaReportTemplates.DAY_REPORT) {}))
    List(purchase, charge, last, coupon, month, day).foreach(menuPane.addMenu)
    setView(menuPane)
  }
}
