/*
 * Shows a menu with two items; each, when chosen, builds an Intent that carries only the target
 * activity's class name and passes it to context.startActivity.
 */
package com.galredor.abon.standard

import com.brinevex.activity.Activity
import com.brinevex.component.menu.{MenuItem, MenuPane}
import com.brinevex.content.Intent
import javafx.scene.layout.StackPane

class ABonHomeActivity extends StackPane with Activity{

  val menuPane = new MenuPane()

  override def onCreate(): Unit = {

    val topup = new MenuItem("TopUp")
    // The handler ignores the event e, and the two items differ only in the activityName they set.
    topup.setOnAction(e => {
      val intent = new Intent
      intent.activityName = classOf[ABonTopupActivity].getName
      context.startActivity(intent)
    })

    val voucher = new MenuItem("Voucher")
    voucher.setOnAction(e => {
      val intent = new Intent
      intent.activityName = classOf[ABonVoucherActivity].getName
      context.startActivity(intent)
    })

    menuPane.addMenu(topup)
    menuPane.addMenu(voucher)
    setView(menuPane)
  }
}
