/*
 * Builds a home menu with two entries; each starts another activity whose name the implementing
 * class supplies. A LOAD_APPLICATION broadcast, or the intent that started this activity, then
 * decides which entries stay. Narrowing always clears the menu first and re-adds only the entries
 * whose short name appears in a comma-separated services value.
 */
package com.galredor.common

import com.brinevex.application.meta.ApplicationMeta
import com.brinevex.component.menu.MenuItem
import com.brinevex.content.{Intent, IntentFilter}

trait HomeActivity extends MenuActivity {

  def onCreate(): Unit = {
    val topup = new MenuItem("TopUp")
    topup.setOnAction(e => {
      val intent = new Intent
      intent.activityName = getTopUpActivityName
      context.startActivity(intent)
    })
    val voucher = new MenuItem("Voucher")
    voucher.setOnAction(e => {
      val intent = new Intent
      intent.activityName = getVoucherActivityName
      context.startActivity(intent)
    })

    // Both items show until a LOAD_APPLICATION broadcast, or the services Home starts this with,
    // narrow the menu.
    menuPane.addMenu(topup)
    menuPane.addMenu(voucher)

    setView(menuPane)

    val intentFilter = new IntentFilter
    intentFilter.addAction("LOAD_APPLICATION")
    val narrow: Intent => Unit = intent => {
      val appMeta = intent.getValue("app", null).asInstanceOf[ApplicationMeta]
      val services = Option(intent.getString("services", null))
      menuPane.clearMenu()
      // A broadcast without services leaves the menu empty. Matching is exact per comma-split
      // item: with services "a,b" and a top-up short name of "a", only TopUp returns, and " b"
      // with a leading space would not match "b".
      services map {
        _ => {
          if (services.get.split(",").contains(getTopupShortName)) {
            menuPane.addMenu(topup)
          }
          if (services.get.split(",").contains(getVoucherShortName)) {
            menuPane.addMenu(voucher)
          }
        }
      }
    }
    registerReceiver(intentFilter, narrow)
    // Runs the same narrowing on the starting intent, but only when it carries services, so a
    // plain start keeps both items.
    if (intent.getString("services", null) != null) narrow(intent)
  }

  def getTopUpActivityName: String

  def getVoucherActivityName: String

  def getTopupShortName: String

  def getVoucherShortName: String
}
