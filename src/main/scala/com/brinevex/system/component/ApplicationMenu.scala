/*
 * Builds a styled menu bar with Home and Back buttons that call the activity manager's home and
 * back. The constructor calls init, which wires the buttons, sets padding and adds a centred row
 * holding both buttons.
 */
package com.brinevex.system.component

import com.brinevex.application.{ActivityManager, Application}
import com.brinevex.scala.ScalaFX
import javafx.geometry.{Insets, Pos}
import javafx.scene.control.{Button, Separator}
import javafx.scene.layout.{HBox, StackPane, TilePane}

class ApplicationMenu(val application: Application, val activityManager: ActivityManager) extends StackPane {

	getStyleClass.add("app-menu")

	private val homeButton = new Button("Početna")
	homeButton.getStyleClass.add("home-button")
	homeButton.setMinWidth(70)

	private val backButton = new Button("Natrag")
	backButton.getStyleClass.add("back-button")

	// init runs after both button vals because Scala initialises the body in order, so an earlier
	// call would see them as null.
	init()

	def init(): Unit = {

		homeButton.setOnAction {
			ScalaFX.actionEventFunction(e => {
				activityManager.home()
			})
		}

		backButton.setOnAction {
			ScalaFX.actionEventFunction(e => {
				activityManager.back()
			})
		}

		setPadding(new Insets(10, 10, 10, 10))

		val pane = new TilePane()
		pane.setHgap(10)
		pane.setVgap(10)

		val hbox = new HBox()
		hbox.setAlignment(Pos.CENTER)
		hbox.setSpacing(10)

		hbox.getChildren.add(homeButton)
		hbox.getChildren.add(backButton)

		val separator = new Separator
		separator.setPrefWidth(Int.MaxValue)
		separator.setVisible(false)

		getChildren.add(hbox)

	}

}
