/*
 * Collects a Lampica card number and passes it to onCard, which starts LampicaAutoAmountActivity
 * with the number under the "cardNumber" key. LampicaCouponActivity extends this screen and
 * overrides onCard, so both screens share this form, its checks and its Enter handling.
 */
package com.galredor.lampica

import javafx.event.ActionEvent
import javafx.geometry.Pos
import javafx.scene.control.{Button, Label}
import javafx.scene.layout.{BorderPane, StackPane}

import com.brinevex.component.CTextField
import com.brinevex.content.Intent
import com.brinevex.scala.ScalaFX._
import com.galredor.common.NtsActivity

/**
 * The card number typed by the cashier when the card is not swiped: OK opens the purchase for it.
 */
class LampicaCardActivity extends StackPane with NtsActivity {

  title = "Lampica kartica"

  val cardText = new CTextField
  val cardListener = addListener(cardText, "Broj kartice mora biti broj!")

  val okButton = new Button("OK")
  okButton.setOnAction((e: ActionEvent) => onEnter())

  def onCard(cardNumber: String): Unit = {
    val intent = new Intent
    intent.activityName = classOf[LampicaAutoAmountActivity].getName
    intent.putString("cardNumber", cardNumber)
    context.startActivity(intent)
  }

  def onCreate(): Unit = {
    cardText.getStyleClass.add("def-text-field")
    // The int filter refuses text that is not digits, and nonEmpty makes validate fail on a blank
    // field, so onEnter starts nothing for an empty card number.
    cardListener.filters.int()
    cardListener.validators.nonEmpty()
    okButton.getStyleClass.add("ok-button")
    val vbox = createVBox
    vbox.getChildren.addAll(new Label("Broj kartice:"), cardText)
    val hbox = createHBox
    hbox.setAlignment(Pos.CENTER_RIGHT)
    hbox.getChildren.add(okButton)
    val pane = new BorderPane(vbox)
    pane.setBottom(hbox)
    setView(pane)
  }

  /**
   * The OK button also calls onEnter, so a click and the Enter key take the same path.
   */
  override def onEnter(): Unit = if (cardListener.validate()) onCard(cardText.getText)

  /**
   * The field is cleared on each resume, so coming back from the purchase screen starts with an
   * empty number.
   */
  override def onResume(): Unit = {
    cardText.setText("")
    cardText.requestFocus()
  }
}
