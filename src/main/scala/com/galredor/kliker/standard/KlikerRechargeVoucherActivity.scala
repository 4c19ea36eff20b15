/*
 * Configures the shared fixed-voucher recharge screen for the Kliker service with the same
 * commands, templates and dialog text as the amount screen, offers five fixed amounts, and adds a
 * menu item that opens the amount-entry screen.
 */
package com.galredor.kliker.standard

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeVoucherActivity
import com.galredor.kliker.standard.print.KlikerVoucherTemplates
import com.brinevex.component.menu.MenuItem
import com.brinevex.content.Intent

class KlikerRechargeVoucherActivity extends RechargeVoucherActivity {
  
  override def getCommand: String = "rechargeSpiner"
  override def getCheckCommand: String = "checkSpiner"
  override def getTemplate: PrintTemplate = KlikerVoucherTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = KlikerVoucherTemplates.RECHARGE_SHORT
  /**
   * Fixed voucher values offered on this screen, in the order given.
   */
  override def getAmounts = Array(5,10,20,50,100)
  override def getDialogText = """
          Ako želite Kliker voucher pritisnite Da
          Ako želite odustati od Kliker voucher pritisnite Ne
      """
  def getServiceName: String = "spiner"
  
  title = "Kliker Voucher Dopuna"
  
  override def onCreate() {
    // The base onCreate runs first, so the extra item is added to menuPane after anything the base
    // puts there.
    super.onCreate()
    val item = new MenuItem("Unesi\niznos")
    item.setOnAction((e) => {
      val intent = new Intent()
      intent.activityName = classOf[KlikerRechargeTopupActivity].getName
      context.startActivity(intent)
    })
    menuPane.addMenu(item)
  }
}
