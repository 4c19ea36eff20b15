/*
 * Supplies shared activity helpers for text-field listeners, gated printing and padded layout
 * containers. A service may print only if the printable value in the context's memory store
 * contains its name, or if the service is the literal string true. printAll reports the outcome
 * with a toast and then sends a full and a short template, in that order.
 */
package com.galredor.common

import javafx.geometry.Insets
import javafx.scene.control.TextField
import javafx.scene.layout.{BorderPane, HBox, VBox}

import com.brinevex.activity.Toasts
import com.brinevex.activity.Activity
import com.brinevex.activity.log.ActivityLogging
import com.brinevex.component.TextFieldListener
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.brinevex.system.service.print.javaprint.PrintUtil

trait NtsActivity extends Activity with NtsSupport with ActivityLogging {

  def addListener(tf: TextField, errorMsg: String): TextFieldListener = {
    val result = new TextFieldListener(tf, errorMsg)
    tf.textProperty().addListener(result)
    result
  }

  def printAll(map: Map[String, Object], template: PrintTemplate, templateShort: PrintTemplate, service: String): Unit = {
    // The test is a substring match: with printable "topup,voucher", the service "vouch" also
    // passes, and so does an empty service name. A missing printable value blocks every non-empty
    // service except "true".
    if (!context.getMemoryStore.getString("printable", "").contains(service) && service != "true") {
      log.info("nije usao u printanje")
      Toasts.showToast("Printanje nije ukljuceno za servis " + service)
      return
    }

    log.info("usao u printanje")
    Toasts.showToast("Radim printanje!")
    print(map, template, service)
    // Each print call repeats the gate, so print also works on its own; here both calls pass
    // because the check above already succeeded.
    print(map, templateShort, service)
  }

  /**
   * Silent by default; callers pass showMessage to get the same toast printAll shows.
   */
  def print(map: Map[String, Object], template: PrintTemplate, service: String, showMessage: Boolean = false): Unit = {
    if (!context.getMemoryStore.getString("printable", "").contains(service) && service != "true") {
      return
    }

    if (showMessage) {
      Toasts.showToast("Radim printanje!")
    }
    PrintUtil.print(context, map, template)
  }

  /**
   * The container helpers give a uniform 10-pixel inset on every side, and the boxes also space
   * their children 10 apart.
   */
  def createVBox: VBox = {
    val vbox = new VBox
    vbox.setPadding(new Insets(10, 10, 10, 10))
    vbox.setSpacing(10)
    vbox
  }

  def createHBox: HBox = {
    val hbox = new HBox
    hbox.setPadding(new Insets(10, 10, 10, 10))
    hbox.setSpacing(10)
    hbox
  }

  def createBorderPane: BorderPane = {
    val pane = new BorderPane
    pane.setPadding(new Insets(10, 10, 10, 10))
    pane
  }
}
