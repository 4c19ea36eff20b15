/*
 * Configures the inherited voucher recharge screen for aBon with fixed amounts. It adds a menu
 * entry that switches to ABonRechargeTopupActivity, where any amount up to that screen's cap can
 * be entered.
 */
package com.galredor.abon.standard

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.abon.standard.print.ABoneVoucherTemplates
import com.brinevex.component.menu.MenuItem
import com.brinevex.content.Intent
import com.galredor.common.voucher.RechargeVoucherActivity

class ABonRechargeVoucherActivity extends RechargeVoucherActivity {

  title = "ABon Voucher Dopuna"
  override def getCommand: String = "startRechargeABon"

  override def getCheckCommand: String = "startCheckABon"

  override def getTemplate: PrintTemplate ={
    ABoneVoucherTemplates.RECHARGE
  }

  override def getTemplateShort: PrintTemplate = {
    ABoneVoucherTemplates.RECHARGE_SHORT
  }

  /**
   * Builds a new array on each call, holding six fixed amounts from 5 to 200.
   */
  override def getAmounts: Array[Int] = {
    Array(5,10,25,50,100,200)
  }

  override def getDialogText: String =
    """
          Ako želite ABon pritisnite Da
          Ako želite odustati od ABon pritisnite Ne
      """
  def getServiceName: String = "aBon"

  override def onCreate(): Unit = {
    super.onCreate()
    // The label contains a newline. The item is appended to the inherited menuPane only after
    // super.onCreate has run the base setup.
    val item = new MenuItem("Unesi\niznos")
    item.setOnAction(e => {
      val intent = new Intent
      intent.activityName = classOf[ABonRechargeTopupActivity].getName
      context.startActivity(intent)
    }
    )

    menuPane.addMenu(item)
  }
}
