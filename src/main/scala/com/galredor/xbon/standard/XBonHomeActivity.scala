/*
 * Builds a menu with two entries, each launching another activity through the context, and shows
 * that menu as this pane's view.
 */
package com.galredor.xbon.standard

import com.brinevex.activity.Activity
import com.brinevex.component.menu.{MenuItem, MenuPane}
import com.brinevex.content.Intent
import javafx.scene.layout.StackPane

class XBonHomeActivity extends StackPane with Activity {
  val menuPane:MenuPane = new MenuPane()

  def onCreate(): Unit = {
    var topup:MenuItem = new MenuItem("TopUp")
    topup.setOnAction((e) => {
      var intent:Intent = new Intent()
      // Activities are addressed by fully qualified class name, taken from classOf so the link
      // follows renames.
      intent.activityName = classOf[XBonTopupActivity].getName
      context.startActivity(intent)
    })

    var voucher:MenuItem = new MenuItem("Voucher")
    voucher.setOnAction((e) => {
      var intent:Intent = new Intent()
      intent.activityName = classOf[XBonVoucherActivity].getName
      context.startActivity(intent)
    })

    menuPane.addMenu(topup)
    menuPane.addMenu(voucher)

    this.setView(menuPane)
  }
}
