/*
 * Sleeps sleep milliseconds on the toast executor. Then, on the JavaFX thread, it closes the
 * dialog and sends ShowToast so the next queued toast is shown.
 */
package com.brinevex.activity

import javafx.stage.Stage
import javafx.application.Platform

class CloseToastTask(dialog:Stage,sleep:Int) extends Runnable{
  
   override def run()= {
     try {
       Thread.sleep(sleep);
       println("zatvaram!!!")             
	   Platform.runLater(new Runnable() {
	     override def run() {
		    dialog.close();
		    Toasts.toastActor addMessage ShowToast		  			
	     }
	   });
       
     } catch {
       case ex:Exception =>
         ex.printStackTrace();       
     }
  }             
}
