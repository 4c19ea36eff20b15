/*
 * Reuses the TopupActivity menu for shop sales. It points the inherited recharge and charge
 * entries at the sale screens and adds a stock report item after the inherited items.
 */
package com.galredor.sale

import javafx.scene.layout.StackPane

import com.brinevex.activity.Dialog
import com.brinevex.component.menu.MenuItem
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.TopupActivity
import com.galredor.common.component.ReportPane
import com.galredor.common.print.ReportTemplates
import com.galredor.sale.print.SaleTopupTemplates

/**
 * Prodaja (shop sale): sale by bar code and quantity, storno, copy, reports and the stock report.
 */
class SaleHomeActivity extends StackPane with TopupActivity {

  title = "Prodaja"
  // Renames the inherited recharge item so it reads as a sale.
  recharge.title = "Prodaja"

  val stock = new MenuItem("Zalihe")
  // Opens a report dialog that uses the "rsPsell" command and the stock sum template.
  stock.setOnAction(e => Dialog.showDialog(
    new ReportPane(context, "rsPsell", "Stanje zaliha", title, ReportTemplates.SALE_REPORT_SUM) {}))

  override def getCommandLast: String = "lastPsell"
  override def getTemplateLast: PrintTemplate = SaleTopupTemplates.LAST
  override def getRechargeActivityName: String = classOf[SaleRechargeActivity].getName
  override def getChargeActivityName: String = classOf[SaleChargeActivity].getName
  override def getCommandReportDetail: String = "rdPsell"
  override def getOperaterName: String = title
  def getServiceName: String = "psell"

  override def onCreate(): Unit = {
    // The inherited menu is built first, so the stock item lands after it.
    super.onCreate()
    menuPane.addMenu(stock)
  }
}
