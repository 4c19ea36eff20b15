/*
 * Sells and reverses operator top-ups and an SMS voucher through their screens, checking the
 * receipts a Tring fiscal printer writes into a per-test temporary folder. It also checks that an
 * open confirmation is not asked for twice and which menu items the allowed services leave. setUp
 * stores the server and printer settings, registers with every service in services printable and
 * starts the printer service; end closes dialogs, turns fiscal printing off and goes home. sell is
 * the shared path of one sale.
 */
package com.galredor

import java.nio.file.Files

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterEach, BeforeEach, Test}

import com.brinevex.TestApp._
import com.brinevex.content.Intent
import com.galredor.eronet.{EronetChargeTopupActivity, EronetHomeActivity, EronetRechargeTopupActivity, EronetTopupActivity}
import com.galredor.kliker.standard.KlikerRechargeTopupActivity
import com.galredor.mtel.{MtelChargeTopupActivity, MtelTopupActivity}
import com.galredor.register.RegisterApp
import com.galredor.xbon.sms.{XBonRechargeTopupActivity, XBonVoucherActivity}

class OperatorAppsTest {

  val services = "spiner,aBon,xBon,xBon1,ero,erot,mtel,bhtv,bhttu,haloo,halt,lamp,psell"
  val folder = Files.createTempDirectory("apps").toFile

  /**
   * listFiles gives no defined order, so the tests count or search the receipts rather than rely
   * on their position.
   */
  def receipts: List[String] = folder.listFiles.toList.map(f => new String(Files.readAllBytes(f.toPath), "UTF-8"))

  @BeforeEach
  def setUp(): Unit = fx {
    Seq("serverPort" -> nts.port.toString, "userSerialNumber" -> "1001", "registered" -> "false", "useFiscal" -> "true",
      "useSerialPort" -> "false", "fiscalPrinterType" -> "Tring", "printerFolder" -> folder.getPath, "printerRowLen" -> "32")
      .foreach { case (k, v) => context.getStore().putString(k, v) }
    context.getMemoryStore.putString("pass", "111")
    context.getMemoryStore.putString("printable", services)
    new RegisterApp(context).register
    val printer = new Intent
    printer.name = "com.brinevex.system.service.print.PrinterService"
    context.startService(printer)
  }

  @AfterEach
  def end(): Unit = {
    closeDialogs()
    fx { context.getStore().putString("useFiscal", "false"); context.getActivityManager().home() }
  }

  def press(node: javafx.scene.Node, text: String): Unit = {
    val b = button(node, text)
    fx(b.fire())
  }

  /** Phone + amount on the top-up screen, "Da"; the screen goes home when answered. */
  def sell(screen: com.galredor.common.voucher.RechargeTopupActivity, phone: String, amount: String): Unit = {
    fx { screen.phoneNumberText.setText(phone); screen.amountText.setText(amount) }
    later(screen.okButton.fire())
    answer(true)
    awaitToast("Uspiješna dopuna!")
    // A sale prints a full and a short receipt. Waiting for exactly two fits only a test's first
    // sale, because the folder starts empty.
    await("receipts")(receipts.size == 2)
  }

  @Test
  def topupIsSoldAndReversedByItsTransactionId(): Unit = {
    press(start(classOf[EronetTopupActivity]), "Dopuna")
    sell(current.asInstanceOf[EronetRechargeTopupActivity], "061123456", "10")
    assertTrue(receipts.forall(r => r.contains("Eronet prepaid dopuna") && r.contains("061123456") && r.contains("10.00 KM")))
    assertEquals(1, receipts.count(_.contains("Korisnički servis")), "one full and one short receipt")
    val tid = "ID transakcije\\s+(\\d+)".r.findFirstMatchIn(receipts.head).get.group(1)

    press(start(classOf[EronetTopupActivity]), "Storno")
    val storno = current.asInstanceOf[EronetChargeTopupActivity]
    fx { storno.transText.setText(tid); storno.okButton.fire() }
    awaitToast("Uspiješan storno!")
    await("storno receipt")(receipts.size == 3)
    val charge = receipts.find(_.contains("Eronet storniranje dopune")).get
    // (?s) lets . cross the receipt's line breaks, and the \s after the id keeps a longer number
    // that merely starts with it from matching.
    assertTrue(charge.matches(s"(?s).*ID stornirane transakcije\\s+$tid\\s.*"))
    // A successful storno leaves the storno screen.
    assertNotSame(storno, current)
  }

  @Test
  def aSaleWhoseConfirmationIsOpenIsNotAskedForAgain(): Unit = {
    def dialogs = windows.count(_.getScene.getRoot.isInstanceOf[com.brinevex.activity.Dialog.YesNoDialogPane])
    press(start(classOf[EronetTopupActivity]), "Dopuna")
    val topup = current.asInstanceOf[EronetRechargeTopupActivity]
    // The shortcut setting is on only inside this try; the finally turns it off again even when an
    // assertion fails.
    context.getStore().putBoolean("userShortCut", true)
    try {
      fx { topup.phoneNumberText.setText("061123456"); topup.amountText.setText("10") }
      later(topup.okButton.fire())
      await("yes/no dialog")(dialogs == 1)
      fx { context.scene.getWindow.requestFocus(); topup.amountText.requestFocus() }
      await("the amount field's focus")(topup.amountText.isFocused)
      // Enter is released on the top-up screen while its yes/no dialog is still open, and the
      // dialog count must stay at one.
      later(javafx.event.Event.fireEvent(topup, new javafx.scene.input.KeyEvent(javafx.scene.input.KeyEvent.KEY_RELEASED,
        "", "", javafx.scene.input.KeyCode.ENTER, false, false, false, false)))
      assertEquals(1, dialogs, "Enter asks again")
      answer(false)
    } finally context.getStore().putBoolean("userShortCut", false)

    val amount = start(classOf[KlikerRechargeTopupActivity]).asInstanceOf[KlikerRechargeTopupActivity]
    fx(amount.amountText.setText("7"))
    later(amount.okButton.fire())
    await("yes/no dialog")(dialogs == 1)
    later(amount.okButton.fire())
    assertEquals(1, dialogs, "OK asks again")
    answer(false)
  }

  @Test
  def stornoOfAnUnknownTransactionIsRefused(): Unit = {
    press(start(classOf[MtelTopupActivity]), "Storno")
    val storno = current.asInstanceOf[MtelChargeTopupActivity]
    // The server refuses a storno whose id matches no sale of this terminal and service with err
    // 51, so no receipt is printed.
    fx { storno.transText.setText("999999"); storno.okButton.fire() }
    awaitToast("Transakcija za storno nije pronađena!")
    assertSame(storno, current)
    assertTrue(receipts.isEmpty)
  }

  @Test
  def appHomeOffersTopUpAndVoucherAsTheServicesAllow(): Unit = {
    // Broadcasts ALLOWED_APPS with a new services list, which changes the apps and items the home
    // screens offer.
    def allow(services: String): Unit = fx {
      val intent = new Intent
      intent.action = "ALLOWED_APPS"
      intent.putString("services", services)
      context.sendBroadcast(intent)
    }
    def items = texts(current).filter(t => t == "TopUp" || t == "Voucher").distinct
    val home = start(classOf[com.brinevex.activity.HomeActivity])
    // The finally broadcasts the full services list again, so later tests keep every app.
    try {
      // With ero the Eronet home offers only Voucher, and with erot only TopUp; spiner stays in
      // both lists.
      allow("ero,spiner")
      press(home, "Eronet")
      assertTrue(current.isInstanceOf[EronetHomeActivity])
      assertEquals(List("Voucher"), items)
      allow("erot,spiner")
      assertEquals(List("TopUp"), items)
      press(current, "TopUp")
      assertTrue(current.isInstanceOf[EronetTopupActivity])
    } finally allow(services)
  }

  @Test
  def smsVoucherIsSoldToAPhoneNumber(): Unit = {
    press(start(classOf[XBonVoucherActivity]), "Dopuna")
    sell(current.asInstanceOf[XBonRechargeTopupActivity], "065987654", "100")
    assertTrue(receipts.forall(_.contains("xBon 100.00 KM")))
    assertEquals(1, receipts.count(_.contains("Kod:")), "one full and one short receipt")

    val report = button(start(classOf[XBonVoucherActivity]), "Detaljni")
    later(report.fire())
    // The server's detailed report names each sale by its phone number first, so the sold number
    // must show in the dialog.
    await("report")(openDialog.exists(d => texts(d).exists(_.contains("065987654"))))
  }
}
