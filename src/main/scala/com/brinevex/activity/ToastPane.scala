/*
 * Content of a toast window: the message in 20px text with 10px padding. Creating it schedules the
 * CloseToastTask for the given stage.
 */
package com.brinevex.activity

import javafx.scene.layout.StackPane
import javafx.stage.Stage
import javafx.scene.text.Text
import javafx.geometry.Insets

class ToastPane(toast:Toast,stage:Stage) extends StackPane{
  
   init()
   
   def init(){
      setPadding( new Insets( 10,10,10,10));
      val text=new Text(toast.msg)
      text.setStyle("-fx-font-size:20;");
      getChildren().addAll(text);
      Toasts.executor submit(new CloseToastTask(stage,toast.sleep))
   }     
}
