/*
 * Builds a settings screen with one radio field for using the virtual keyboard, shows the result
 * of fromModel, and on the save button validates, then calls toModel. onCreate must run before any
 * click, since it assigns formPane, which the save handler uses and which is null until then.
 * Every failure and outcome is reported as a toast.
 */
package com.brinevex.system.activity

import com.brinevex.activity.Toasts
import com.brinevex.activity.builder.{ComponentBuilder, FormBuilder}
import com.brinevex.activity.log.ActivityLogging
import com.brinevex.component.FormPane
import com.brinevex.scala.ScalaFX
import com.galredor.common.NtsActivity
import javafx.geometry.Pos
import javafx.scene.control.Button
import javafx.scene.layout.StackPane

import scala.util.{Failure, Success}

class VirtualKeyboardSetup extends StackPane with NtsActivity with ActivityLogging {

	val saveButton = new Button("Snimi")

	title = "Podešavanje virtuelne tastature"

	var formPane: FormPane = null

	def onCreate() = {
		val pane = createBorderPane
		val formBuilder: FormBuilder = new FormBuilder
		formBuilder.radio("useKeyboard", "Koristi virtuelnu tastaturu", "")
		formPane = new ComponentBuilder(context.getStore).form(formBuilder.form())
		pane.setCenter(formPane)

		val bottom = createHBox
		bottom.setAlignment(Pos.CENTER_RIGHT)
		saveButton.getStyleClass().add("ok-button")
		bottom.getChildren().add(saveButton)
		pane.setBottom(bottom)

		setView(pane)

		// A successful load needs no further action; only a failure is printed and shown.
		formPane.fromModel match {
			case Success(record) =>
			case Failure(ex) =>
				ex.printStackTrace()
				Toasts.showToast(ex.getMessage)
		}

		saveButton.setOnAction {
			ScalaFX.actionEventFunction(e => {
				val validate = formPane.validate()
				// validate returns a pair: the first element says whether the form is valid, and
				// the second is the message shown when it is not.
				if (validate._1) {
					formPane.toModel match {
						case Success(v) =>
							// toModel can succeed yet return false, so that case gets its own
							// toast apart from an exception.
							if (v) {
								Toasts.showToast("Podaci su uspješno snimljeni!")

							}
							else {
								Toasts.showToast("Podaci nisu uspješno snimljeni!")
							}
						case Failure(ex) =>
							ex.printStackTrace()
							Toasts.showToast(ex.getMessage)
					}
				}
				else {
					Toasts.showToast(validate._2)
				}
			})
		}
	}
}
