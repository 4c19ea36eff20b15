/*
 * Configures the inherited voucher screen for xBon with the same codes and templates as the
 * amount-entry screen, plus an extra menu entry that opens it.
 */
package com.galredor.xbon.standard

import com.brinevex.component.menu.MenuItem
import com.brinevex.content.Intent
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeVoucherActivity
import com.galredor.xbon.standard.print.XBoneVoucherTemplates

class XBonRechargeVoucherActivity extends RechargeVoucherActivity {

  override def getCommand: String = "sNv"

  override def getCheckCommand: String = "crNv"

  override def getTemplate: PrintTemplate = XBoneVoucherTemplates.RECHARGE

  override def getTemplateShort: PrintTemplate = XBoneVoucherTemplates.RECHARGE_SHORT

  title = "xBon Voucher Dopuna"

  /**
   * Five preset amounts from 5 to 100; the free-entry screen reached below allows up to 200.
   */
  override def getAmounts: Array[Int] = Array[Int](5, 10, 20, 50, 100)
  override def getDialogText: String =
    """
          Ako želite xBon pritisnite Da
          Ako želite odustati od xBon pritisnite Ne
      """

  def getServiceName: String = "xBon"

  override def onCreate(): Unit = {
    // Parent setup runs first, so the extra item goes after whatever the parent placed in
    // menuPane.
    super.onCreate()

    var item:MenuItem = new MenuItem("Unesi\niznos")
    item.setOnAction(e=>{
      var intent:Intent = new Intent
      intent.activityName = classOf[XBonRechargeTopupActivity].getName
      context.startActivity(intent)
    })
    menuPane.addMenu(item)
  }
}
