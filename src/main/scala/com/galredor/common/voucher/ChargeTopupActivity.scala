/*
 * An abstract JavaFX screen that reads a numeric transaction id and sends it, with a command and a
 * fresh request code, through the socket host. The reply's "err" field is compared with the
 * success code. On a match it shows a toast, prints the reply with the subclass's template and
 * service name, and returns to the home screen; otherwise it shows the translated error. The OK
 * button and onEnter both run the same validated send path.
 */
package com.galredor.common.voucher

import com.brinevex.activity.Toasts
import com.brinevex.component.CTextField
import com.brinevex.scala.ScalaFX
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.NtsActivity
import javafx.beans.value.ObservableValue
import javafx.event.ActionEvent
import javafx.geometry.Insets
import javafx.geometry.Pos
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.layout.BorderPane
import javafx.scene.layout.HBox
import javafx.scene.layout.StackPane
import javafx.scene.layout.VBox

abstract class ChargeTopupActivity extends StackPane with NtsActivity {
  import ScalaFX._
  
  // buttons
  val okButton = new Button("OK")
  
  val transText = new CTextField
  /**
   * The integer filter and non-empty rule for this listener are attached in onCreate, not here.
   */
  val transListener = addListener(transText, "Id transkacije mora biti broj!")
  
  okButton.setOnAction((e: ActionEvent) => handleCall())
  
  def getCommand: String = {""}
  def getTemplate: PrintTemplate = {null}
  def getServiceName: String
  
  private def handleCall(): Unit = {
    // When validation fails, nothing is sent and no feedback is given beyond what the validator
    // shows.
    val isValid = transListener.validate()
    if (isValid) {
      getSocketHost
      .put("com", getCommand)
      .put("stid", String.valueOf(getTransactionId))
      .put("rc", String.valueOf(nextRequestCode))
      .subsrcribe(
        handleResponse(_),
        (e: Throwable) => {
          e.printStackTrace()
          Toasts.showToast(e.getMessage())
        }
      )
    }
  }
  
  private def getTransactionId: String = {
    transText.getText
  }
  
  private def handleResponse(map: Map[String, String]): Unit = {
    // A reply without "err" falls back to a fixed message that does not equal the default "50", so
    // it takes the failure branch.
    val err = map.get("err").getOrElse("Genericka greska")
    
    val successCode = getSuccessCode
    
    err match {
      // The backticks compare err against the value of successCode instead of binding a new name;
      // for example, err "50" matches with the default code.
      case `successCode` => {
        Toasts.showToast("Uspiješan storno!")
        print(map, getTemplate, getServiceName, true)
        context.getActivityManager().home()
      }
      case _ => Toasts.showToast(context.getTranslate().translate(err))
    }
  }
  
  def getSuccessCode: String = {"50"}
  
  def onCreate(): Unit = {
    // content
    val vbox = new VBox()
    vbox.setPadding(new Insets(10, 10, 10, 10))
    vbox.setSpacing(10)
    
    val transLabel = new Label("Id transakcije:")
    
    transText.getStyleClass().add("def-text-field")
    transListener.filters.int()
    transListener.validators.nonEmpty()
    
    vbox.getChildren().addAll(transLabel, transText)
    
    val borderPane = new BorderPane()
    borderPane.setCenter(vbox)
    
    okButton.getStyleClass().add("ok-button")
    
    // buttonBar
    val hbox = new HBox()
    hbox.setPadding(new Insets(10, 10, 10, 10))
    hbox.setSpacing(10)
    hbox.setAlignment(Pos.CENTER_RIGHT)
    hbox.getChildren().add(okButton)
    
    borderPane.setBottom(hbox);
    
    // The listener ignores newValue, so focus moves to the text field on every focus change,
    // whether the pane gains or loses focus.
    borderPane.focusedProperty().addListener((change: ObservableValue[_ <: java.lang.Boolean], oldValue: java.lang.Boolean, newValue: java.lang.Boolean) => transText.requestFocus())
    
    setView(borderPane)
  }
  
  override def onResume(): Unit = {
    // Clearing on resume keeps an earlier id from being sent again.
    transText.setText("")
  }
  
  override def onEnter(): Unit = {
    handleCall()
  }
}
