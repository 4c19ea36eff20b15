/*
 * Collects a phone number and an amount, asks for confirmation in a yes/no dialog, then sends a
 * recharge request through the socket host. It then shows a toast, prints on success and returns
 * home according to the reply's "err" code. Subclasses supply the check command and service name,
 * and may override the command, print templates, dialog text, decimal count and amount limits,
 * which onCreate reads. The OK button, onEnter and handleCall share the rechargeAllowed flag, and
 * onResume resets it.
 */
package com.galredor.common.voucher

import com.brinevex.activity.{Dialog, Toasts}
import com.brinevex.component.CTextField
import com.brinevex.scala.ScalaFX
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.NtsActivity
import com.galredor.network.Observer._
import javafx.geometry.{Insets, Pos}
import javafx.scene.control.{Button, Label}
import javafx.scene.layout.{BorderPane, HBox, StackPane, VBox}

abstract class RechargeTopupActivity() extends StackPane with NtsActivity {

	def getCommand = ""
	def getCheckCommand: String
	
	def getTemplate: PrintTemplate = null
	def getTemplateShort: PrintTemplate = null
	
	def getDialogText: String = null
	
	def getDecimalLength: Int = 2
	
	def getMinAmount: Double = 1
	def getMaxAmount: Double = 50
	
	def getServiceName: String
	
	/**
	 * Goes false once handleCall passes validation, which blocks further OK or Enter submissions
	 * until onResume sets it back to true.
	 */
	var rechargeAllowed = true
	
	val okButton = new Button("OK")
	okButton.setOnAction(ScalaFX.actionEventFunction((e) => {
		e.consume()
		
		if (rechargeAllowed)
			handleCall()
	}))
	
	val phoneNumberText = new CTextField
	val phoneNumberListener = addListener(phoneNumberText, "Tefonski broj se treba da se sastoji od brojeva!")
	
	val amountText = new CTextField
	val amountTextListener = addListener(amountText, "Iznos treba da se sastoji od brojeva!")
	
	/**
	 * If either field fails validation, this returns without locking. Otherwise it locks before
	 * the dialog, so answering no still leaves it locked while going home.
	 */
	private def handleCall() {
		if (!phoneNumberListener.validate() || !amountTextListener.validate())
			return
		
		rechargeAllowed = false
		log.info("RechargeTopupActivity pre pozivanja Dialog.showYesNoDialog(getDialogText)")
		
		if (Dialog.showYesNoDialog(getDialogText)) {
			log.info("RechargeTopupActivity pre pozivanja Dialog.showYesNoDialog(getDialogText)")
			
			// The same request code goes on any follow-up check request, which ties the check to
			// this top-up.
			val rc = nextRequestCode
			
			getSocketHost
				.put("com", getCommand)
				.put("amt", String.valueOf(getAmount))
				.put("phN", getPhoneNumber)
				.put("rc", String.valueOf(rc))
				.flatMap(data => {
					// "210": outcome unknown yet, ask with the check command
					if (data.get("err").contains("210"))
						getSocketHost
								.put("rc", String.valueOf(rc))
								.put("com", getCheckCommand)
					else
						just(data)
				})
				.subsrcribe(map => {
					handleResponse(map)
				}, e => {
					// A failure that isRTO accepts gets the same check-command request with rc.
					// Any other failure, or a failure of that check, goes to onError.
					if (isRTO(e))
						getSocketHost
							.put("rc", String.valueOf(rc))
							.put("com", getCheckCommand)
							.subsrcribe(map => {
								handleResponse(map)
							}, e => {
								onError(e)
							})
					else
						onError(e)
				})
		} else
			context.getActivityManager().home()
	}
	
	private def getAmount = amountText.getText
	private def getPhoneNumber = phoneNumberText.getText
	
	private def handleResponse(map: Map[String, String]) {
		// A reply with no "err" key gets the fallback text, which the else branch then passes to
		// translate like any unknown code.
		val err = map.get("err").getOrElse("Genericka greska")
		
		// Only "30" shows the success toast and prints, and every branch ends at home.
		if (err == "30") { //ok
			Toasts.showToast("Uspiješna dopuna!")
			
			printAll(map, getTemplate, getTemplateShort, getServiceName)
			
			context.getActivityManager().home()
		} else {
			Toasts.showToast(context.getTranslate().translate(err))
			context.getActivityManager().home()
		}
	}
	
	override def onCreate() {
		val vbox = new VBox
		vbox.setPadding(new Insets(10, 10, 10, 10))
		vbox.setSpacing(10)
		
		val phoneNumberLabel = new Label("Broj telefona:")
		phoneNumberText.getStyleClass().add("def-text-field")
		// Phone input is filtered to integers of at most 10 characters, and it validates only when
		// non-empty and at least 5 characters long.
		phoneNumberListener.filters().int().and().maxLength(10)
		phoneNumberListener.validators().nonEmpty().and().minLength(5)
		vbox.getChildren.addAll(phoneNumberLabel, phoneNumberText)
		
		val amountLabel = new Label("Iznos:")
		amountText.getStyleClass().add("def-text-field")
		// With the defaults (2 decimals, 1 to 50), the amount field uses the double filter. A
		// subclass returning 0 switches it to the integer filter with the same bounds.
		if (getDecimalLength != 0)
			amountTextListener.filters().double(getDecimalLength).and().minValue(getMinAmount).and().maxValue(getMaxAmount)
		else
			amountTextListener.filters().int().and().minValue(getMinAmount).and().maxValue(getMaxAmount)
		amountTextListener.validators().nonEmpty()
		vbox.getChildren.addAll(amountLabel, amountText)
		
		val borderPane = new BorderPane
		borderPane.setCenter(vbox)
		
		okButton.getStyleClass().add("ok-button")
		val hbox = new HBox
		hbox.setPadding(new Insets(10, 10, 10, 10))
		hbox.setSpacing(10)
		hbox.setAlignment(Pos.CENTER_RIGHT)
		hbox.getChildren.add(okButton)
		borderPane.setBottom(hbox)
		
		// Every focus change on the pane sends focus back to the phone field.
		borderPane.focusedProperty().addListener(ScalaFX.focusPropertyFunction((change, oldValue, newValue) => {
			phoneNumberText.requestFocus()
		}))
		
		setView(borderPane)
	}
	
	override def onEnter() {
		// Enter moves from phone to amount only when the phone number is valid, and submits only
		// from a valid amount, and only while OK would.
		if (phoneNumberText.focusedProperty().getValue && phoneNumberListener.validate()) {
			amountText.requestFocus()
		} else if (rechargeAllowed && amountText.focusedProperty().getValue && amountTextListener.validate()) {
			handleCall()
		}
	}
	
	override def onResume() {
		log.info("RechargeTopupActivity onResume")
		// Re-enables submission, clears both fields and focuses the phone field for a fresh entry
		// on each resume.
		rechargeAllowed = true
		amountText.setText("")
		phoneNumberText.setText("")
		phoneNumberText.requestFocus()
	}
}
