/*
 * Opens a toast as a borderless, always-on-top window whose ToastPane schedules its own closing.
 */
package com.brinevex.activity

import javafx.stage.Stage
import javafx.application.Platform
import javafx.scene.Scene
import javafx.stage.StageStyle

class ShowTastTask(toast:Toast) extends Runnable{
    override def run() = {       
       // Stages must be created on the JavaFX thread, so the work is handed over from the executor
       // thread.
       Platform.runLater(new Runnable() {
            override def run() {
              val dialog = new Stage();
			  dialog.initStyle(StageStyle.UNDECORATED);
			  val scene = new Scene(new ToastPane(toast, dialog));
			  dialog.setScene(scene);
			  dialog.setAlwaysOnTop(true);
			  dialog.show();
            }
        })    
    }
}
