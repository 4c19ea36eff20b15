/*
 * Builds a report screen in its constructor. It sends the command to the server under the key
 * "com". When the reply arrives, it shows either the translated "err" text, or the reply drawn
 * through the template together with a print button. A failed request shows the exception's
 * message. The four subclasses differ only in the template they pass.
 */
package com.galredor.common.component

import javafx.event.ActionEvent
import javafx.geometry.{Insets, Pos}
import javafx.scene.control.{Button, Label, ScrollPane}
import javafx.scene.layout.{BorderPane, HBox}

import com.brinevex.activity.context.{Context, ContextSupport}
import com.brinevex.scala.ScalaFX._
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.brinevex.system.service.print.javaprint.{JavaFXPrintVisitor, PrintUtil}
import com.galredor.common.NtsSupport
import com.galredor.common.print.ReportTemplates

/**
 * Asks the server for a report (com = command) and shows it drawn from its template, with a button that
 * prints it; an error reply shows its translated text.
 */
abstract class ReportPane(ctx: Context, command: String, title: String, operaterName: String, template: PrintTemplate)
  extends BorderPane with ContextSupport with NtsSupport {

  // Set before the request, because the reply handler reads context for translation and printing.
  context = ctx
  setPadding(new Insets(10, 10, 10, 10))
  // Without an operator name the heading is the title alone.
  setTop(new Label(if (operaterName == null) title else s"$title - $operaterName"))

  getSocketHost.put("com", command).subsrcribe(map => map.get("err") match {
    case Some(err) => setCenter(new Label(context.getTranslate().translate(err)))
    case None =>
      // The visitor draws the reply's values into a JavaFX node.
      val visitor = new JavaFXPrintVisitor(map)
      template.accept(visitor)
      setCenter(new ScrollPane(visitor.node))
      val printButton = new Button("Štampaj")
      printButton.getStyleClass.add("print-button")
      // Prints the same reply map with the same template that is shown on screen.
      printButton.setOnAction((e: ActionEvent) => PrintUtil.print(context, map, template))
      val buttons = new HBox(printButton)
      buttons.setAlignment(Pos.CENTER_RIGHT)
      setBottom(buttons)
  }, e => setCenter(new Label(e.getMessage)))
}

class SumReportPane(ctx: Context, command: String, title: String, operaterName: String)
  extends ReportPane(ctx, command, title, operaterName, ReportTemplates.REPORT_SUM)

class TopupReportPane(ctx: Context, command: String, title: String, operaterName: String)
  extends ReportPane(ctx, command, title, operaterName, ReportTemplates.REPORT_DETAIL_TOPUP)

class VoucherReportPane(ctx: Context, command: String, title: String, operaterName: String)
  extends ReportPane(ctx, command, title, operaterName, ReportTemplates.REPORT_DETAIL_VOUCHER)

class WeekReportPane(ctx: Context, command: String, title: String, operaterName: String)
  extends ReportPane(ctx, command, title, operaterName, ReportTemplates.REPORT_WEEK)
