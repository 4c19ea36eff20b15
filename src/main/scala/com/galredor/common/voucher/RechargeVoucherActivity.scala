/*
 * Abstract activity that shows one menu item per amount and runs a recharge sale when one is
 * tapped. Subclasses supply the amounts, the sale and check commands, the print templates, the
 * dialog text and the service name. After a yes in the confirmation dialog, the sale is sent over
 * the socket host. An "err" of "210" or a request timeout is followed by the check command. "30"
 * prints and goes home, and any other code shows its translated text. The rechargeAllowed flag,
 * shared by the tap handlers, handleCall, handleResponse and onResume, blocks repeat taps while a
 * sale is running.
 */
package com.galredor.common.voucher

import com.brinevex.activity.{Dialog, Toasts}
import com.brinevex.activity.log.ActivityLogging
import com.brinevex.component.menu.MenuItem
import com.brinevex.scala.ScalaFX
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.MenuActivity
import com.galredor.network.Observer
import javafx.scene.layout.{BorderPane, StackPane}

import scala.collection.immutable.Map

abstract class RechargeVoucherActivity extends StackPane with MenuActivity
  with ActivityLogging {

  /**
   * Each value becomes one menu item labelled with the amount, and the same value is sent as
   * "amt".
   */
  def getAmounts: Array[Int]

  def getCommand: String
  def getCheckCommand: String

  def getTemplate: PrintTemplate
  def getTemplateShort: PrintTemplate

  def getDialogText: String
  def getServiceName: String

  private def handleCall(amount: Int): Unit = {

    log.info("RechargeVoucherActivity pre Dialog.showYesNoDialog(getDialogText)")

    // Cleared before the dialog, which leaves the window usable, so further taps on amount items are
    // ignored; a failed sale or onResume sets it back to true.
    rechargeAllowed = false

    if (Dialog.showYesNoDialog(getDialogText)) {

      log.info("RechargeVoucherActivity nakon Dialog.showYesNoDialog(getDialogText)")

      // The sale and any follow-up check use this one request code, so the check refers to the
      // same request.
      val rc: Int = nextRequestCode

      // error "210" and request timeouts are followed up with the check command for the same request code
      getSocketHost
        .put("com", getCommand)
        .put("amt", amount + "")
        .put("rc", rc + "")
        .flatMap(data => if (data.get("err").contains("210")) getSocketHost.put("rc", rc + "").put("com", getCheckCommand) else Observer.just(data))
        .subsrcribe(handleResponse(_),
          exeption => if (isRTO(exeption)){
            getSocketHost.put("rc", rc + "")
              .put("com", getCheckCommand)
              .subsrcribe(handleResponse _,
                onError _
              )
          }
            else onError(exeption)
        )
    } else {
      // Declining returns home with rechargeAllowed still false, and onResume sets it back to
      // true.
      context.getActivityManager.home
    }
  }

  private def handleResponse(map: Map[String, String]): Unit = {
    log.info("voucher handle response")

    // A missing "err" key gets fallback text, which is not "30", so it goes down the failure
    // branch.
    val err = map.get("err").getOrElse("Genericka greska")

    if (err == "30") {
      try {

        Toasts.showToast("Uspješna dopuna!")

        printAll(map, getTemplate, getTemplateShort, getServiceName)

        context.getActivityManager.home
      } catch {
        case e: Exception =>
          log.error("pst " + e.getStackTrace.mkString("\n"))
          log.error(e)
          e.printStackTrace()

          Toasts.showToast("greska " + e.getMessage)
          // A failure while printing or returning home sets the flag back to true so the user can
          // try again.
          rechargeAllowed = true

      }
    } else {
      Toasts.showToast(context.getTranslate.translate(err))
      rechargeAllowed = true
    }
  }

  var rechargeAllowed = true

  def onCreate(): Unit = {

    getAmounts.map { amount =>
      val item = new MenuItem(amount + " KM")

      item.setOnAction { e =>
        e.consume()
        if (rechargeAllowed) {
          handleCall(amount)
        }
      }

      menuPane.addMenu(item)
    }

    val borderPane = new BorderPane()
    borderPane.setCenter(menuPane)

    // The listener body is empty, so focus changes do nothing.
    borderPane.focusedProperty.addListener(ScalaFX.focusPropertyFunction { (change, oldValue, newValue) =>

    })

    setView(borderPane)
  }

  override def onResume(): Unit = {
    log.info("RechargeVoucherActivity onResume")
    rechargeAllowed = true
  }
}
