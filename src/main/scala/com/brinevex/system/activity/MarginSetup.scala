/*
 * Lets the user edit page margins, page width and page scale in a form. FormBuilder declares the
 * fields, and ComponentBuilder turns them into a FormPane backed by the activity context's store.
 * onCreate builds the form and puts it above a right-aligned save button. It then loads the
 * current values with fromModel and wires the button to write them back with toModel. A failure on
 * either path is printed and shown as a toast.
 */
package com.brinevex.system.activity

import javafx.geometry.{Insets, Pos}
import javafx.scene.control.Button
import javafx.scene.layout.{BorderPane, GridPane, HBox, StackPane}

import com.brinevex.activity.builder.{ComponentBuilder, FormBuilder}
import com.brinevex.activity.{Activity, Toasts}
import com.brinevex.activity.log.ActivityLogging
import com.brinevex.component.{ATextField, FormPane}
import com.brinevex.scala.ScalaFX._

import scala.util.{Failure, Success}

class MarginSetup extends StackPane with Activity with ActivityLogging {

    val topMarginText :ATextField[Int] = new ATextField[Int]
    val leftMarginText :ATextField[Int] = new ATextField[Int]
    val rightMarginText :ATextField[Int] = new ATextField[Int]
    val bottomMarginText :ATextField[Int] = new ATextField[Int]
    val pageWidthText :ATextField[Int] = new ATextField[Int]
    val saveButton :Button = new Button("Snimi")

    val pane :GridPane = new GridPane

    /**
     * Stays null until onCreate assigns it.
     */
    var formPane :FormPane = null

    title = "Podešavanje margina"

    def onCreate() {
        val formBuilder = new FormBuilder()
        // Each field gives a key, a label, a type ("int" or "float") and the message shown for
        // invalid input; pageScale is the only float field.
        formBuilder
            .field("topMargin", "Top margin[mm]", "int", "Top margin mora biti broj!")
            .field("leftMargin", "Left margin[mm]", "int", "Left margin mora biti broj!")
            .field("rightMargin", "Right margin[mm]", "int", "Right margin mora biti broj!")
            .field("bottomMargin", "Bottom margin[mm]", "int", "Bottom margin mora biti broj!")
            .field("pageWidth", "Page width[mm]", "int", "Sirina strane mora biti broj!")
            .field("pageScale", "Page scale[decimal]", "float", "Skaliranje strane mora biti broj!")

        formPane = new ComponentBuilder(context.getStore).form(formBuilder.form)

        // This local BorderPane, not the pane field, is what setView shows.
        val pane = new BorderPane
        pane.setCenter(formPane)
        val bottom = new HBox
        bottom.setPadding(new Insets(10, 10, 10, 10))
        bottom.setAlignment(Pos.CENTER_RIGHT)
        saveButton.getStyleClass.add("ok-button")
        bottom.getChildren.add(saveButton)
        pane.setBottom(bottom)
        setView(pane)

        // Fills the form from stored values; a Failure is reported but the view stays up, and
        // Success needs no action.
        formPane.fromModel() match {
            case Failure(ex) =>
                ex.printStackTrace()
                Toasts.showToast(ex.getMessage)
            case Success(b) =>
        }

        saveButton.setOnAction((e :javafx.event.ActionEvent) => {
            try {
                formPane.toModel() match {
                    case Failure(ex) =>
                        ex.printStackTrace()
                        Toasts.showToast(ex.getMessage)
                    case Success(b) =>
                        // The Boolean from toModel chooses between the success and failure
                        // message.
                        Toasts.showToast(if (b) "Podaci su uspješno snimljeni!" else "Podaci nisu uspješno snimljeni!")
                }
            } catch {
                // Catches exceptions thrown outside the Try, showing and also logging them.
                case ex :Exception => Toasts.showToast(ex.getMessage); log.error(ex)
            }
        })

    }
}
