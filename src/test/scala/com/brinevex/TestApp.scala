package com.brinevex

import java.util.concurrent.{CountDownLatch, TimeUnit}

import javafx.application.Platform
import javafx.scene.Node
import javafx.scene.control.{Button, Labeled}
import javafx.stage.{Stage, Window}

import _root_.scala.collection.JavaConverters._

import com.brinevex.activity.{Activity, Dialog, ToastPane}
import com.brinevex.application.{Application, ApplicationContext}
import com.brinevex.content.Intent
import stubs.nts.NtsServer

/**
 * The program as it starts (window, tray, Login screen), run once for all tests, with the NTS server
 * stand-in behind it. Needs a display with a system tray (Xvfb and trayer).
 */
object TestApp {

  lazy val nts: NtsServer = NtsServer.start(0, "stubs/nts-data.properties")

  private var starting = false

  lazy val context: ApplicationContext = {
    starting = true
    java.util.prefs.Preferences.userRoot().node("com/brinevex/pos").clear()
    val store = new com.brinevex.system.store.PrefStore
    store.putString("serverIp", "127.0.0.1")
    store.putInt("serverPort", nts.port)
    store.putString("userSerialNumber", "1001")
    store.putString("useFiscal", "false")
    store.putString("useSerialPort", "false")
    val started = new CountDownLatch(1)
    Platform.startup(() => started.countDown())
    started.await()
    fx(new Application().start(new Stage))
    ApplicationContext.context
  }

  /** Runs body on the JavaFX thread and waits for it; what it throws is thrown here. */
  def fx[T](body: => T): T = {
    if (!starting) context
    if (Platform.isFxApplicationThread) return body
    var result: Either[Throwable, T] = null
    val done = new CountDownLatch(1)
    Platform.runLater(() => {
      result = try Right(body) catch { case e: Throwable => Left(e) }
      done.countDown()
    })
    if (!done.await(60, TimeUnit.SECONDS)) throw new AssertionError("JavaFX thread did not answer")
    result.fold(throw _, identity)
  }

  /** Starts body on the JavaFX thread without waiting (it may open a dialog that waits). */
  def later(body: => Unit): Unit = Platform.runLater(() => body)

  def current: Activity = fx(context.getActivityManager().current.get)

  def start(activityClass: Class[_]): Activity = fx {
    context.getActivityManager().home()
    val intent = new Intent
    intent.activityName = activityClass.getName
    context.startActivity(intent)
    context.getActivityManager().current.get
  }

  /** Waits until cond holds on the JavaFX thread. */
  def await(what: String, seconds: Int = 20)(cond: => Boolean): Unit = {
    val end = System.currentTimeMillis + seconds * 1000
    while (!fx(cond)) {
      if (System.currentTimeMillis > end) throw new AssertionError("timed out waiting for " + what)
      Thread.sleep(100)
    }
  }

  def windows: List[Window] = fx(Window.getWindows.asScala.toList)

  /** The texts of the toasts shown so far that are still open. */
  def toasts: List[String] = fx(Window.getWindows.asScala.toList.map(_.getScene.getRoot).collect {
    case pane: ToastPane => pane.getChildren.asScala.collect { case t: javafx.scene.text.Text => t.getText }.mkString
  })

  def awaitToast(text: String): Unit = await("toast " + text, 30)(toasts.exists(_.contains(text)))

  /** Presses Da (yes) or Ne in the open yes/no dialog. */
  def answer(yes: Boolean): Unit = {
    await("yes/no dialog")(Window.getWindows.asScala.exists(_.getScene.getRoot.isInstanceOf[Dialog.YesNoDialogPane]))
    fx(Window.getWindows.asScala.map(_.getScene.getRoot).collectFirst { case p: Dialog.YesNoDialogPane => p }.foreach { pane =>
      (if (yes) pane.yesButton else pane.noButton).fire()
    })
  }

  /** The root of the open Dialog.showDialog window, if any. */
  def openDialog: Option[Dialog.CloseDialogPane] =
    fx(Window.getWindows.asScala.map(_.getScene.getRoot).collectFirst { case p: Dialog.CloseDialogPane => p })

  def closeDialogs(): Unit = fx(Window.getWindows.asScala.toList.map(_.getScene.getRoot).foreach {
    case p: Dialog.CloseDialogPane => p.closeButton.fire()
    case _ =>
  })

  /** Every Labeled text found under the node. */
  def texts(node: Node): List[String] = fx {
    def walk(n: Node): List[String] = (n match {
      case l: Labeled => List(l.getText)
      case t: javafx.scene.text.Text => List(t.getText)
      case _ => Nil
    }) ++ (n match {
      case p: javafx.scene.Parent => p.getChildrenUnmodifiable.asScala.toList.flatMap(walk)
      case _ => Nil
    }) ++ (n match {
      case s: javafx.scene.control.ScrollPane if s.getContent != null => walk(s.getContent)
      case t: javafx.scene.control.TabPane => t.getTabs.asScala.toList.flatMap(tab => Option(tab.getContent).toList.flatMap(walk))
      case _ => Nil
    })
    walk(node)
  }

  /** The button with this text under the node. */
  def button(node: Node, text: String): Button = fx {
    def walk(n: Node): Option[Button] = n match {
      case b: Button if b.getText == text => Some(b)
      case s: javafx.scene.control.ScrollPane if s.getContent != null => walk(s.getContent)
      case t: javafx.scene.control.TabPane => t.getTabs.asScala.flatMap(tab => Option(tab.getContent)).flatMap(walk).headOption
      case p: javafx.scene.Parent => p.getChildrenUnmodifiable.asScala.flatMap(walk).headOption
      case _ => None
    }
    walk(node).getOrElse(throw new AssertionError("no button " + text))
  }
}
