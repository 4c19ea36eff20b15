/*
 * Drives the Login screen against the NTS server that TestApp starts, checking registration,
 * translated error toasts, the Home menu's app list, deregistration, a single allowed app becoming
 * home, and read-timeout recognition in the network layer. Login answers arrive asynchronously, so
 * UI work goes through TestApp.fx and results are polled with await. Each test that leaves the
 * session changed ends with loginAll.
 */
package com.brinevex

import java.net.{InetAddress, ServerSocket}

import javafx.scene.control.{Button, PasswordField}

import _root_.scala.collection.JavaConverters._

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import com.brinevex.TestApp._
import com.brinevex.activity.{HomeActivity, LoginActivity}
import com.brinevex.activity.context.ContextSupport
import com.brinevex.content.Intent
import com.galredor.common.NtsSupport
import com.galredor.kliker.standard.KlikerVoucherActivity
import com.galredor.network.Observer

class SessionTest {

  /**
   * A def, so each use goes through the lazy context, which starts the application on first
   * access.
   */
  private def store = context.getStore()

  /** The program's start: Login as the only screen, the terminal not registered yet; then OK pressed. */
  private def login(serial: String, pass: String): Unit = {
    store.putString("userSerialNumber", serial)
    store.putBoolean("registered", false)
    // Both calls run in one fx block: home() first, then Login is made the home activity, so no
    // other event runs between them.
    fx { context.getActivityManager().home(); context.replaceHome({ val i = new Intent; i.activityName = classOf[LoginActivity].getName; i }) }
    val activity = current.asInstanceOf[LoginActivity]
    val ok = button(activity, "OK")
    // The password is set and OK fired together on the JavaFX thread. The server's answer comes
    // later, so callers wait for its effect.
    fx { activity.passwordText.setText(pass); ok.fire() }
  }

  /** The Home menu's items; call on the JavaFX thread. */
  private def homeApps: List[String] = context.getActivityManager().current match {
    // Only Button children of the tile pane count. Any other current screen gives Nil, so await
    // conditions stay false until Home is shown.
    case Some(home: HomeActivity) => home.appsMenu.tilePane.getChildren.asScala.toList.collect { case b: Button => b.getText }
    case _ => Nil
  }

  /** Terminal 1001 logged in, on its Home: the state the other tests expect. */
  private def loginAll(): Unit = {
    login("1001", "111")
    // Holds only when "Ostalo" is last and at least one app precedes it, so a partly filled menu
    // does not pass.
    await("Home with the apps")(homeApps.lastOption.contains("Ostalo") && homeApps.size > 1)
  }

  @Test
  def loginRegistersAndOpensHomeWithTheAllowedApps(): Unit = {
    // Cleared first, so the assertion below proves that this login stored the serial.
    store.putString("terminalSerialNumber", "")
    loginAll()
    assertEquals("1001", store.getString("terminalSerialNumber", ""))
    // Exact list comparison: order and repeated entries such as the two "XBon" items must match.
    assertEquals(List("Eronet", "Mtel", "Bht", "Haloo", "XBon", "ABon", "XBon", "Lampica", "Kliker", "Prodaja", "Ostalo"), fx(homeApps))
  }

  @Test
  def wrongPasswordShowsTheServersErrorTranslated(): Unit = {
    login("1001", "999")
    awaitToast("Pogrešna lozinka!")
    assertTrue(current.isInstanceOf[LoginActivity])
    loginAll()
  }

  @Test
  def unknownSerialIsNotRegistered(): Unit = {
    login("9999", "111")
    awaitToast("Sistem ne može da registruje aplikaciju")
    // The default true makes this pass only when false was actually stored.
    assertFalse(store.getBoolean("registered", true))
    assertTrue(current.isInstanceOf[LoginActivity])
    loginAll()
  }

  @Test
  def deregisterNeedsTheAdminPassword(): Unit = {
    loginAll()
    def deregister(password: String): Unit = {
      val item = button(current, "Deregistruj")
      // Started with later, because the item opens a password dialog that can hold the JavaFX
      // thread. fx would then block.
      later(item.fire())
      await("password dialog")(openDialog.isDefined)
      val dialog = openDialog.get
      fx(dialog.lookup(".password-field").asInstanceOf[PasswordField].setText(password))
      closeDialogs()
      // An empty fx call returns only after the events queued by closing the dialog have run on
      // the JavaFX thread.
      fx(())
    }
    deregister("wrong")
    assertTrue(store.getBoolean("registered", false))
    assertEquals("1001", store.getString("terminalSerialNumber", ""))
    deregister("ADMIN_PASSWORD_PLACEHOLDER")
    assertFalse(store.getBoolean("registered", true))
    // The default "x" makes this pass only when the serial was stored as an empty string, not
    // merely left absent.
    assertEquals("", store.getString("terminalSerialNumber", "x"))
    loginAll()
    assertEquals("1001", store.getString("terminalSerialNumber", ""), "registered again")
  }

  @Test
  def theOnlyAllowedAppBecomesHome(): Unit = {
    // The second login is the second start: the app list is already known when Home opens.
    for (start <- 1 to 2) {
      login("1002", "222")
      await("Kliker as home, start " + start)(context.getActivityManager().current.exists(_.isInstanceOf[KlikerVoucherActivity]))
      // home() must land on Kliker again, proving Kliker replaced Home rather than being opened
      // above it.
      fx(context.getActivityManager().home())
      assertTrue(current.isInstanceOf[KlikerVoucherActivity], "Kliker is home")
    }
    loginAll()
  }

  @Test
  def readTimeoutIsRecognised(): Unit = {
    // A loopback socket that accepts connections but never answers, so the client's read can only
    // time out.
    val silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
    val support = new ContextSupport with NtsSupport
    // readTimeout is shared by all connections. The finally below puts back 30000 and closes the
    // socket even if the call throws.
    Observer.readTimeout = 300
    var error: Throwable = null
    try Observer.socket("127.0.0.1", silent.getLocalPort).put("com", "gV").subsrcribe(_ => (), error = _)
    finally { Observer.readTimeout = 30000; silent.close() }
    // String.valueOf turns a missing error into "null" in the failure message.
    assertTrue(support.isRTO(error), String.valueOf(error))
  }
}
