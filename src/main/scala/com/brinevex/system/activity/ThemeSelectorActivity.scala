/*
 * Offers four buttons that each switch the application's stylesheet and remember the choice. Every
 * button calls changeTheme with a stylesheet file name and a confirmation message, which applies
 * the theme at once and persists it in the context store.
 */
package com.brinevex.system.activity

import javafx.event.ActionEvent
import javafx.geometry.{Insets, Pos}
import javafx.scene.control.Button
import javafx.scene.layout.{StackPane, VBox}

import com.brinevex.activity.{Activity, Toasts}
import com.brinevex.scala.ScalaFX._

class ThemeSelectorActivity extends StackPane with Activity {
  title = "Theme Selector"
  
  def onCreate() {
    val vbox = new VBox()
    vbox.setPadding(new Insets(10, 10, 10, 10))
    vbox.setAlignment(Pos.CENTER)
    vbox.setSpacing(10)
    
    val theme1 = new Button("Ferari")
    theme1.getStyleClass().add("theme1-button")
    // The Ferari button is bound to theme3.css, so the stylesheet name does not follow the
    // button's position or style class.
    theme1.setOnAction{e: ActionEvent => changeTheme("theme3.css", "Izabrana Ferari") }
    
    val theme2 = new Button("Bavarska")
    theme2.getStyleClass().add("theme2-button")
    theme2.setOnAction{e: ActionEvent => changeTheme("bavarska.css", "Izabrana Bavarska")}
    
    val theme3 = new Button("Kajsija")
    theme3.getStyleClass().add("theme3-button")
    theme3.setOnAction{e: ActionEvent => changeTheme("kajsija.css", "Izabrana Kajsija")}
    
    val theme4 = new Button("Pink Panter")
    theme4.getStyleClass().add("theme4-button")
    theme4.setOnAction{e: ActionEvent => changeTheme("pinkpanter.css", "Izabrana Pink Panter")}
    
    vbox.getChildren().addAll(theme1, theme2, theme3, theme4)
    setView(vbox)
  }
  
  /**
   * Applies the stylesheet to the context first, then stores its file name under "theme-name" and
   * saves the store before confirming with a toast.
   */
  private def changeTheme(themeName: String, message: String) {
		context.setTheme(themeName)
		context.getStore().putString("theme-name", themeName)
		context.getStore().save
		Toasts.showToast(message)
	}
}
