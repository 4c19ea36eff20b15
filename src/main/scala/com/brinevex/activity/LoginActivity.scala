/*
 * Builds a password login screen as a two-tab pane (login and settings) that keeps pulling
 * keyboard focus back to the password field. onCreate assembles the tabs, attaches focus listeners
 * to the pane, its tab selection and the activity itself, shows the pane and starts three
 * background services by class name. Pressing OK or Enter stores the password, registers the
 * application, and only if that succeeds sends a "gV" request carrying the password over the
 * socket host. A reply without "err" broadcasts CHECK_APPS, removes this activity and opens
 * HomeActivity; otherwise the translated error is shown as a toast.
 */
package com.brinevex.activity

import javafx.application.Platform
import javafx.beans.value.ObservableValue
import javafx.event.ActionEvent
import javafx.geometry.{Insets, Pos}
import javafx.scene.control.{Button, Label, Tab, TabPane}
import javafx.scene.layout.{StackPane, VBox}

import com.brinevex.component.CPasswordField
import com.brinevex.content.Intent
import com.brinevex.scala.ScalaFX._
import com.galredor.common.NtsActivity
import com.galredor.register.RegisterApp

/**
  * Aktivnost za logovanje korisnika.
  */
class LoginActivity extends StackPane with SettingsActivity with NtsActivity {

	val tabPane:TabPane = new TabPane()

	title = "Prijava"

	val passwordText = new CPasswordField()
	/**
	 * Must stay after passwordText, because createLoginPanel adds passwordText to the panel's
	 * children and would otherwise add a not-yet-initialised field.
	 */
	val loginPane = createLoginPanel()

	/**
	  * onCreate :
	  * Metoda koja se poziva pri kreiranju aktivnosti.
	  */
	override def onCreate():Unit = {
		tabPane.setTabMinWidth(100)
		tabPane.setRotateGraphic(true)
		val login = new Tab("Prijava")
		login.setClosable(false)
		login.setContent(loginPane)
		val settings = new Tab("Podešavanja")
		settings.setClosable(false)
		settings.setContent(settingsMenu)

		addSystemActivities()

		tabPane.getTabs.addAll(login, settings)

		// Any focus change on the tab pane, gained or lost, sends focus to the password field.
		tabPane.focusedProperty().addListener((change:ObservableValue[_ <: java.lang.Boolean], oldValue:java.lang.Boolean, newValue:java.lang.Boolean) => {
			println("tabPane focus changed !")
			passwordText.requestFocus()
		})

		tabPane.getSelectionModel.selectedItemProperty().addListener((change:ObservableValue[_ <: Tab], oldValue:Tab, newValue:Tab) => {
			newValue.getContent.requestFocus()
			// Fokus se vraca na polje za lozinku nakon promene taba
			Platform.runLater(new Runnable {
				override def run(): Unit = {
					passwordText.requestFocus()
				}
			})
		})
		focusedProperty().addListener((change:ObservableValue[_ <: java.lang.Boolean], oldValue:java.lang.Boolean, newValue:java.lang.Boolean) => {
			passwordText.requestFocus()
		})
		setView(tabPane)

		// Pokretanje UpgradeAppService servisa !
		val upgradeApp = new Intent
		upgradeApp.name = "com.galredor.service.UpgradeAppService"
		context.startService(upgradeApp)
		// Pokretanje ActiveAppService servisa !
		val activeAppService = new Intent
		activeAppService.name = "com.galredor.service.ActiveAppService"
		context.startService(activeAppService)

		// Pokrenut LoadApplicationsService servis !
		val loadAppIntent = new Intent
		loadAppIntent.name = "com.brinevex.system.component.LoadApplicationsService"
		context.startService(loadAppIntent)
	}

	/**
	  * createLoginPanel :
	  * Metoda koja vraca panel za logovanje.
	  */
	private def createLoginPanel():VBox = {
		val result = new VBox()
		result.setPadding(new Insets(10,10,10,10))
		result.setAlignment(Pos.CENTER)
		result.setSpacing(10)

		val passwordLabel = new Label("Lozinka:")
		passwordLabel.getStyleClass.add("label")

		passwordText.getStyleClass.add("def-text-field")

		val okButton = new Button("OK")
		okButton.setOnAction((e:ActionEvent) => handleCall())
		okButton.getStyleClass.add("ok-button")

		result.getChildren.addAll(passwordLabel,passwordText,okButton)

		result
	}

	/**
	  * handleCall :
	  * Metoda koja rukuje upitima za logovanje.
	  */
	private def handleCall():Unit = {

		// The password is saved before registration is attempted, so it stays in the memory store
		// even when registration or the request fails.
		context.getMemoryStore.putString("pass", passwordText.getText)

		if(new RegisterApp(context).register)
			// Saljem upit za logovanjem na sistem !
			getSocketHost
				.put("com","gV")
				.put("pass", passwordText.getText)
				.subsrcribe((map) => handleResponse(map), (e) => {
					// Request failures are logged and their message shown; the screen stays open
					// so the user can retry.
					e.printStackTrace()
					Toasts.showToast(e.getMessage)
				})
		else
			Toasts.showToast("Sistem ne može da registruje aplikaciju. Pokrenite ponovo!", 1500)
	}

	/**
	  * handleResponse :
	  * Metoda koja rukuje odgovorima sa servera.
	  */
	private def handleResponse(map:Map[String,String]):Unit = {
		val err = map.getOrElse("err","1022")
		// Any reply that has an "err" key counts as failure, and its value is used as a
		// translation key for the message.
		if(map.contains("err"))
			Toasts.showToast(context.getTranslate.translate(err))
		else {
			val checkIntent = new Intent
			checkIntent.action = "CHECK_APPS"
			context.sendBroadcast(checkIntent)
			context.removeCurrentActivity
			val intent = new Intent
			intent.activityName = classOf[HomeActivity].getName
			context.startActivity(intent)
		}
	}

	/**
	  * onResume :
	  *	Metoda koja se poziva kada se aktivnost prikaze !
	  */
	override def onResume():Unit = {
		passwordText.requestFocus()
	}

	/**
	  * onEnter :
	  * Metoda koja se poziva kada se pritisne taster Enter.
	  */
	override def onEnter():Unit = {
		// Enter submits exactly like the OK button.
		handleCall()
	}

}
