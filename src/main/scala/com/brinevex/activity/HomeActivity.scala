/*
 * Builds a home screen with an apps tab and, unless told otherwise, a settings tab, then fills the
 * apps menu whenever a LOAD_APPLICATION broadcast arrives. onCreate lays out the tabs, registers
 * that receiver, starts the print and card services, and only then broadcasts GET_APPS and the
 * card registration. Key releases go to the menu of whichever tab is selected.
 */
package com.brinevex.activity

import com.brinevex.application.meta.{ApplicationMeta, Type}
import com.brinevex.component.menu.{MenuItem, MenuPane}
import com.brinevex.content.{Intent, IntentFilter}
import com.galredor.common.NtsActivity
import com.galredor.lampica.LampicaAutoAmountActivity
import javafx.scene.control.{Tab, TabPane}
import javafx.scene.input.KeyEvent
import javafx.scene.layout.StackPane

class HomeActivity extends StackPane with NtsActivity with SettingsActivity {

  val appsMenu = new MenuPane

  val tabPane = new TabPane

  val apps = new Tab("Aplikacije")
  val settings = new Tab("Podešavanja")

  title = "Home"

  override def onCreate(): Unit = {
    tabPane.setTabMinWidth(100)
    tabPane.setRotateGraphic(true)
    apps.setClosable(false)
    apps.setContent(appsMenu)
    settings.setClosable(false)
    settings.setContent(settingsMenu)

    // Only the exact string "true" shows settings; because the default is "true", the tab appears
    // unless the intent sets some other value.
    val showSettings = intent.getValue("showSettings", "true")
    if (showSettings == "true") {
      addSystemActivities()
      tabPane.getTabs.addAll(apps, settings)
    } else {
      tabPane.getTabs.addAll(apps)
    }

    tabPane.getSelectionModel.select(0)

    setView(tabPane)

    // Rebuild the apps menu from the broadcast list, keeping only apps tagged with an enabled service
    val intentFilter = new IntentFilter()
    intentFilter.addAction("LOAD_APPLICATION")
    registerReceiver(intentFilter, (intent: Intent) => {
      val appMetas = intent.getValue("apps", null).asInstanceOf[List[ApplicationMeta]]
      val services = Option(intent.getString("services", ""))
      appsMenu.clearMenu()
      // An app stays when any of its tags equals one of the comma-separated services; with
      // services "card,print", an app tagged "card" stays and one tagged only "scale" is dropped.
      val newAppMetas = appMetas.filter(appMeta => appMeta.tags.map(tag => services.get.split(",").contains(tag)).exists(b => b))
      println("broj aplikacija " + newAppMetas.length)
      // With exactly one match, no menu is built and that app becomes home, receiving the same
      // services string.
      if (newAppMetas.size == 1) {
        val intent: Intent = new Intent()
        intent.activityName = newAppMetas.head.fqnClass
        intent.putString("services", services.get)
        context.replaceHome(intent)
        context.getMemoryStore.putBoolean("one", true)
      } else {
        val otherMeta: ApplicationMeta = new ApplicationMeta("Ostalo", "com.galredor.other.OtherActivity", Type.APPLICATION, isSystem = true)
        // The "Ostalo" entry is appended after the filtered apps, so it is last, and it still
        // appears when nothing matched.
        for (appMeta: ApplicationMeta <- newAppMetas :+ otherMeta) {
          context.getActivityManager.addAppMeta(appMeta)
          println("create " + appMeta.title)
          val menuItem: MenuItem = new MenuItem(appMeta.title)
          // Each handler captures its own appMeta, so the item starts that app's class with the
          // shared services string.
          menuItem.setOnAction(e => {
            val intent: Intent = new Intent
            intent.activityName = appMeta.fqnClass
            intent.putString("services", services.get)
            context.startActivity(intent)
          })
          appsMenu.addMenu(menuItem)
        }

        // Set only by an earlier single-app load; switching home back here undoes that
        // replacement, once: the flag is cleared first.
        if (context.getMemoryStore.getBoolean("one", false)) {
          context.getMemoryStore.putBoolean("one", false)
          val intent: Intent = new Intent
          intent.activityName = classOf[HomeActivity].getName
          context.replaceHome(intent)
        }
      }
    })

    //    Start print service
    val printServiceIntent = new Intent
    printServiceIntent.name = "com.brinevex.system.service.print.PrinterService"
    context.startService(printServiceIntent)

    //    Start card service
    val cardServiceIntent = new Intent
    cardServiceIntent.name = "com.brinevex.system.service.card.CardService"
    context.startService(cardServiceIntent)

    // Built here but sent last, through the activity manager rather than context.sendBroadcast,
    // after GET_APPS has gone out.
    val registerCardIntent = new Intent
    registerCardIntent.action = "REGISTER_CARD_APP"
    registerCardIntent.putValue("startCardNumber", "567")
    registerCardIntent.putValue("appName", classOf[LampicaAutoAmountActivity].getName)

    val getAppIntent = new Intent
    getAppIntent.action = "GET_APPS"
    context.sendBroadcast(getAppIntent)

    context.getActivityManager.sendBroadcast(registerCardIntent)
  }

  /**
   * Both tabs are checked separately, so only the selected tab's menu receives the key.
   */
  override def onKeyReleased(e: KeyEvent): Unit = {
    if (apps.isSelected) {
      appsMenu.onKeyReleased(e)
    }
    if (settings.isSelected) {
      settingsMenu.onKeyReleased(e)
    }
  }
}
