/*
 * Builds modal JavaFX dialogs around a caller-supplied node: a yes/no dialog that returns the
 * user's choice, and a dialog with only a close button. Each show method creates a new Stage and
 * wraps the node in a bordered pane with a right-aligned button row. It applies the stylesheet
 * named by the "theme-name" preference, or a fallback, then blocks in showAndWait until the stage
 * is hidden. The yes/no pane records the answer in a mutable field that is read after the stage
 * closes.
 */
package com.brinevex.activity

import scala.collection.JavaConversions._
import com.brinevex.system.store.PrefStore
import javafx.scene.layout.HBox
import javafx.geometry.{Pos, Insets}
import javafx.event.{ActionEvent, EventHandler}
import javafx.scene.input.KeyEvent
import javafx.scene.input.KeyCode
import javafx.stage.Stage
import javafx.scene.Scene
import javafx.scene.layout.BorderPane
import javafx.scene.control.Button
import com.brinevex.scala.ScalaFX._
import javafx.scene.text.Text
import javafx.scene.Node
import javafx.scene.paint.Paint

object Dialog {
	
	def showYesNoDialog(msg : String) : Boolean = {
		// The plain message is wrapped in black Text so it can go through the Node overload.
		val text = new Text(msg)
		text.setFill(Paint.valueOf("black"))
		return showYesNoDialog(text)
	}

	def showYesNoDialog(node : Node) : Boolean = {
		val dialog = new Stage
		val pane = new YesNoDialogPane(node, dialog)
		val scene = new Scene(pane)
		val prefStore = new PrefStore
		val themeName = prefStore.getString("theme-name", null)
		// Without a stored theme this dialog falls back to theme3.css, while showDialog falls back
		// to default.css.
		scene.getStylesheets.addAll(if (themeName == null) "theme3.css" else themeName)
		dialog.setScene(scene)
		dialog.setAlwaysOnTop(true)
		dialog.showAndWait
		// showAndWait returns once the stage is hidden by any means, so closing the window without
		// a button leaves result at false.
		return pane.result
	}

	def showDialog(node : Node) {
		val dialog = new Stage
		val pane = new CloseDialogPane(node, dialog)
		val scene = new Scene(pane)
		val prefStore = new PrefStore
		val themeName = prefStore.getString("theme-name", null)
		scene.getStylesheets.addAll(if (themeName == null) "default.css" else themeName)
		dialog.setScene(scene)
		dialog.setAlwaysOnTop(true)
		dialog.showAndWait
	}

	
	class YesNoDialogPane(node:Node, stage:Stage) extends BorderPane{
		
		val yesButton = new Button("Da")
		val noButton = new Button("Ne")
		/**
		 * This is false until yes runs, so false means either an explicit no or no answer at all.
		 */
		var result = false;
		
		// init runs after the button vals above are initialised; moving this call above them would
		// leave the buttons null.
		init;
		
		def init() {
			setStyle("-fx-border-color: black;")
			setPadding(new Insets(10,10,10,10))
			yesButton.getStyleClass.add("ok-button")
			yesButton.setOnAction((e: ActionEvent) => {e.consume;yes})
			noButton.getStyleClass.add("ok-button")
			noButton.setOnAction((e: ActionEvent) => {e.consume;no})
			val hbox = new HBox;
			hbox.setSpacing(10);
			hbox.setPadding(new Insets(10,10,10,10));
			hbox.setAlignment(Pos.CENTER_RIGHT);
			hbox.getChildren.addAll(yesButton, noButton)
			
			// swallow released ENTER and ESCAPE keys without answering
			addEventFilter(KeyEvent.ANY, new EventHandler[KeyEvent](){
				def handle(e:KeyEvent) {
					// The filter receives every key event, but only key releases are examined.
					if (e.getEventType != KeyEvent.KEY_RELEASED) return;
					if (e.getCode == KeyCode.ENTER) {
						e.consume
					} else if (e.getCode == KeyCode.ESCAPE) {
						e.consume
					} 
				}
			})
			
			this.setCenter(node)
			this.setBottom(hbox)
		}

		private def yes() {
			result = true
			stage.close
		}
		
		private def no() {
			result = false
			stage.close
		}
	}

	class CloseDialogPane(node:Node, stage:Stage) extends BorderPane{
		
		val closeButton = new Button("Zatvori")
		
		init;
		
		def init() {
			setStyle("-fx-border-color: black;")
			setPadding(new Insets(10,10,10,10))
			closeButton.getStyleClass.add("print-button")
			// The button's event is not consumed here, unlike in the yes/no pane.
			closeButton.setOnAction((e: ActionEvent) => {stage.close})
			
			val hbox = new HBox;
			hbox.setSpacing(10);
			hbox.setPadding(new Insets(10,10,10,10));
			hbox.setAlignment(Pos.CENTER_RIGHT);
			hbox.getChildren.addAll(closeButton)
			
			this.setCenter(node)
			this.setBottom(hbox)

			addEventFilter(KeyEvent.ANY, new EventHandler[KeyEvent](){
				def handle(e:KeyEvent) {
					if (e.getEventType != KeyEvent.KEY_RELEASED) return;
					// Here a released Enter or Escape is consumed and also closes the stage, so
					// the keyboard can dismiss this dialog.
					if (e.getCode == KeyCode.ENTER || e.getCode == KeyCode.ESCAPE) {
						e.consume
						stage.close
					}
				}
			})
		}
	}
	
}
