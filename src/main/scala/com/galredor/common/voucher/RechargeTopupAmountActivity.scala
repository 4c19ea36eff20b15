/*
 * Builds a screen for entering a top-up amount, confirming it in a yes/no dialog and sending it to
 * the server with a fresh request code. Subclasses supply the commands, print templates, dialog
 * text and amount limits. Error 210 or a response timeout leads to a follow-up request with the
 * check command. The final reply either prints receipts on code 30 or shows the translated error,
 * and both paths return home. The rechargeAllowed flag gates both the OK button and Enter.
 */
package com.galredor.common.voucher

import javafx.geometry.{Insets, Pos}
import javafx.scene.control.Label
import javafx.scene.layout._

import com.brinevex.activity.{Dialog, Toasts}
import com.brinevex.component.{CTextField, TextFieldListener}
import com.brinevex.scala.ScalaFX._
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.NtsActivity
import com.galredor.network.Observer

abstract class RechargeTopupAmountActivity extends StackPane with NtsActivity {

  var rechargeAllowed = true

  def getCommand: String = ""

  def getCheckCommand: String

  def getTemplate: PrintTemplate = null

  def getTemplateShort: PrintTemplate = null

  def getDialogText: String = null

  /**
   * A value of 0 makes onCreate use the integer filter. Any other value is passed to the double
   * filter as the decimal length.
   */
  def getDecimalLength: Int = 2

  def getMinAmount: Double = 1

  /**
   * With the defaults, the filters set in onCreate limit the amount to 1 through 50.
   */
  def getMaxAmount: Double = 50

  def getServiceName: String

  val okButton = new javafx.scene.control.Button("OK")
  val amountText: CTextField = new CTextField

  /**
   * The filters and the non-empty validator are attached later, in onCreate.
   */
  val amountTextListener: TextFieldListener = addListener(amountText, "Iznos treba da se sastoji od brojeva!")

  okButton.setOnAction(actionEventFunction { e =>
    e.consume()
    if (rechargeAllowed) {
      handleCall()
    } else {
      println("Pokusaj nedozvoljene dopune!!!!!!!")
    }
  })

  private def handleCall(): Unit = if (amountTextListener.validate()) {
    // Cleared before the dialog, which leaves the window usable, so a second OK press cannot ask for
    // or send another top-up; only onResume sets it back to true.
    rechargeAllowed = false
    // A No answer goes home without sending anything, and rechargeAllowed stays false until
    // onResume.
    val confirmation = Dialog.showYesNoDialog(getDialogText)
    if (confirmation) {
      // The same request code goes with the first request and with either check request, so the
      // check refers to this top-up.
      val rc = nextRequestCode
      getSocketHost.put("com", getCommand).put("amt", getAmount.toString).put("rc", rc.toString)
        .flatMap[Map[String, String]]((data: Map[String, String]) => {
          // error 210: the result is not known yet, so ask for it with the check command
          if (data.get("err").contains("210")) {
            getSocketHost.put("rc", rc.toString).put("com", getCheckCommand)
          } else Observer.just(data)
        }).subsrcribe(
        this.handleResponse(_),
        // on a response timeout, check the state of the request instead of failing
        e => if (isRTO(e)) {
          getSocketHost.put("rc", rc.toString).put("com", getCheckCommand)
          .subsrcribe(this.handleResponse(_), this.onError(_))
        } else this.onError(e)
      )
    } else context.getActivityManager.home
  }

  private def getAmount: String = amountText.getText

  private def handleResponse(map: Map[String, String]): Unit = {
    // A reply without err gets a generic error text, so only an explicit 30 counts as success and
    // leads to printing.
    val err = map.get("err").getOrElse("Genericka greska")
    if (err == "30") {
      Toasts.showToast("Uspiješna dopuna!")
      printAll(map, getTemplate, getTemplateShort, getServiceName)
      context.getActivityManager.home
    } else {
      Toasts.showToast(context.getTranslate.translate(err))
      context.getActivityManager.home
    }
  }

  def onCreate(): Unit = {
    val vbox = new VBox
    vbox.setPadding(new Insets(10.0, 10.0, 10.0, 10.0))
    vbox.setSpacing(10.0)
    val amountLabel = new Label("Iznos:")
    amountText.getStyleClass().add("def-text-field")
    if (getDecimalLength != 0) {
      amountTextListener.filters.double(getDecimalLength).and.minValue(getMinAmount).and.maxValue(getMaxAmount)
    } else {
      amountTextListener.filters.int().and.minValue(getMinAmount).and.maxValue(getMaxAmount)
    }

    amountTextListener.validators.nonEmpty

    vbox.getChildren.addAll(amountLabel, amountText)
    val borderPane = new BorderPane()
    borderPane.setCenter(vbox)

    okButton.getStyleClass().add("ok-button")

    val hbox = new HBox
    hbox.setPadding(new Insets(10.0, 10.0, 10.0, 10.0))
    hbox.setSpacing(10.0)
    hbox.setAlignment(Pos.CENTER_RIGHT)

    hbox.getChildren.add(okButton)

    borderPane.setBottom(hbox)
    // Whenever the border pane's focus changes, focus is passed on to the amount field.
    borderPane.focusedProperty().addListener(focusPropertyFunction((change, oldValue, newValue) => amountText.requestFocus()))
    setView(borderPane)

  }

  override def onEnter(): Unit = {
    // Enter submits only while the amount field has focus, and only while OK would.
    if (rechargeAllowed && amountText.focusedProperty.getValue) {
      if (amountTextListener.validate()) {
        handleCall()
      }
    }
  }

  /**
   * Runs when the screen is shown again: submission is allowed once more and the amount field is
   * emptied.
   */
  override def onResume(): Unit = {
    rechargeAllowed = true
    amountText.setText("")
  }

}
