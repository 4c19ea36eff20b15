/*
 * Shows a home menu whose TopUp and Voucher items each start another activity, named by its class
 * name in an Intent passed to the context.
 */
package com.galredor.kliker.standard

import javafx.scene.layout.StackPane
import com.brinevex.content.Intent
import com.brinevex.activity.Activity
import com.brinevex.component.menu.MenuPane
import com.brinevex.component.menu.MenuItem

class KlikerHomeActivity extends StackPane with Activity {
  
  val menuPane = new MenuPane()
  
  override def onCreate() {
    val topup = new MenuItem("TopUp")
    topup.setOnAction((e) => {
      val intent = new Intent()
      // The target is given as a fully qualified class name taken from classOf, so it follows the
      // class if it is renamed.
      intent.activityName = classOf[KlikerTopupActivity].getName
      context.startActivity(intent)
    })
    val voucher = new MenuItem("Voucher")
    voucher.setOnAction((e) => {
      val intent = new Intent()
      intent.activityName = classOf[KlikerVoucherActivity].getName
      context.startActivity(intent)
    })
    menuPane.addMenu(topup)
    menuPane.addMenu(voucher)
    setView(menuPane)
  }
}
