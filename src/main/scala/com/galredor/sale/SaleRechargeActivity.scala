/*
 * Sells a product by bar code and quantity. After a yes/no confirmation it sends "rechargePsell"
 * with a new request code. handleResponse then prints and returns home on "30", or shows the
 * translated error for any other code.
 */
package com.galredor.sale

import javafx.event.ActionEvent
import javafx.geometry.Pos
import javafx.scene.control.{Button, Label}
import javafx.scene.layout.{BorderPane, StackPane}

import com.brinevex.activity.{Dialog, Toasts}
import com.brinevex.component.CTextField
import com.brinevex.scala.ScalaFX._
import com.galredor.common.NtsActivity
import com.galredor.network.Observer
import com.galredor.sale.print.SaleTopupTemplates

/**
 * A sale of a product by its bar code and quantity; the server prices it and takes it off the stock.
 */
class SaleRechargeActivity extends StackPane with NtsActivity {

  title = "Prodaja"

  val barcodeText = new CTextField
  val barcodeListener = addListener(barcodeText, "Bar kod treba da se sastoji od brojeva!")
  val quantityText = new CTextField
  val quantityListener = addListener(quantityText, "Količina treba da se sastoji od brojeva!")

  val okButton = new Button("OK")
  okButton.setOnAction((e: ActionEvent) => handleCall())

  /**
   * The && chain stops at the first failed check, so the confirmation appears only when both
   * fields are valid.
   */
  private def handleCall(): Unit =
    if (barcodeListener.validate() && quantityListener.validate() &&
      Dialog.showYesNoDialog(s"Prodaja: bar kod ${barcodeText.getText}, količina ${quantityText.getText}?")) {
      // as for top-ups: "210" and a read timeout are followed by the check command with the same rc
      val rc = nextRequestCode.toString
      // flatMap swaps a "210" reply for the check request and passes any other reply on unchanged
      // through Observer.just.
      getSocketHost.put("com", "rechargePsell").put("bc", barcodeText.getText).put("qty", quantityText.getText).put("rc", rc)
        .flatMap(data => if (data.get("err").contains("210")) getSocketHost.put("rc", rc).put("com", "checkPsell") else Observer.just(data))
        .subsrcribe(handleResponse, e =>
          if (isRTO(e)) getSocketHost.put("rc", rc).put("com", "checkPsell").subsrcribe(handleResponse, onError)
          else onError(e))
    }

  private def handleResponse(map: Map[String, String]): Unit =
    // A reply with no "err" key becomes "Genericka greska", which is passed to translate like any
    // other code.
    map.get("err").getOrElse("Genericka greska") match {
      case "30" =>
        Toasts.showToast("Uspješna prodaja!")
        printAll(map, SaleTopupTemplates.RECHARGE, SaleTopupTemplates.RECHARGE_SHORT, "psell")
        context.getActivityManager.home()
      case err => Toasts.showToast(context.getTranslate.translate(err))
    }

  def onCreate(): Unit = {
    barcodeText.getStyleClass.add("def-text-field")
    // Both fields take the int filter and the nonEmpty validator, so neither accepts letters, and
    // a blank value fails at validate.
    barcodeListener.filters.int()
    barcodeListener.validators.nonEmpty()
    quantityText.getStyleClass.add("def-text-field")
    quantityListener.filters.int()
    quantityListener.validators.nonEmpty()
    okButton.getStyleClass.add("ok-button")
    val vbox = createVBox
    vbox.getChildren.addAll(new Label("Bar kod:"), barcodeText, new Label("Količina:"), quantityText)
    val hbox = createHBox
    hbox.setAlignment(Pos.CENTER_RIGHT)
    hbox.getChildren.add(okButton)
    val pane = new BorderPane(vbox)
    pane.setBottom(hbox)
    setView(pane)
  }

  // Enter moves from the bar code to the quantity, and sells from the quantity.
  override def onEnter(): Unit =
    if (barcodeText.isFocused) quantityText.requestFocus()
    else if (quantityText.isFocused) handleCall()

  /**
   * Both fields are cleared on resume and focus goes to the bar code, ready for the next sale.
   */
  override def onResume(): Unit = {
    barcodeText.setText("")
    quantityText.setText("")
    barcodeText.requestFocus()
  }
}
