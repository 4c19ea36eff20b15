/*
 * Sells Kliker, aBon and xBon vouchers and top-ups through their screens, then checks receipts,
 * copies and reports. It also covers late or timed-out replies, a wrong password, refused amounts
 * and a service without printing. Each test first runs session, directly or through withServer,
 * which runs a second server on a changed copy of the data file. receipts(n) waits for n files and
 * reads them in file-name number order. end puts back the read timeout, fiscal setting and server
 * port that tests change.
 */
package com.galredor

import java.io.File
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.{Files, Paths}

import javafx.scene.Node
import javafx.stage.Window

import scala.collection.JavaConverters._

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterEach, Test}

import com.brinevex.TestApp._
import com.brinevex.activity.Dialog
import com.brinevex.content.Intent
import com.galredor.abon.standard._
import com.galredor.common.voucher.RechargeTopupAmountActivity
import com.galredor.kliker.standard._
import com.galredor.network.Observer
import com.galredor.other.OtherActivity
import com.galredor.register.RegisterApp
import com.galredor.xbon.standard._
import stubs.nts.NtsServer

class VoucherSaleTest {

  /**
   * This is null until session sets it; receipts and the file counts read it, so session must run
   * first.
   */
  private var folder: File = _

  /** Terminal 1001 registered and logged in at `port`; receipts go to a fresh Tring fiscal folder. */
  private def session(port: Int = nts.port, printable: String = "spiner,aBon,xBon"): Unit = fx {
    folder = Files.createTempDirectory("vouchers").toFile
    val store = context.getStore()
    Seq("serverPort" -> port.toString, "userSerialNumber" -> "1001", "registered" -> "false", "useFiscal" -> "true",
      "useSerialPort" -> "false", "fiscalPrinterType" -> "Tring", "printerFolder" -> folder.getPath, "printerRowLen" -> "32")
      .foreach { case (k, v) => store.putString(k, v) }
    store.save()
    // The server answers err 11 to a register from a terminal number that is not in its data file,
    // which would fail this assertion.
    assertTrue(new RegisterApp(context).register)
    context.getMemoryStore().putString("pass", "111")
    context.getMemoryStore().putString("printable", printable)
    val printer = new Intent
    printer.name = "com.brinevex.system.service.print.PrinterService"
    context.startService(printer)
  }

  @AfterEach
  def end(): Unit = {
    // readTimeoutIsResolvedByTheCheck lowers this shared setting to 1000, and putting it back
    // keeps the short timeout out of later tests.
    Observer.readTimeout = 30000
    closeDialogs()
    fx {
      context.getStore().putString("useFiscal", "false")
      context.getStore().putInt("serverPort", nts.port)
      context.getStore().save()
      context.getActivityManager().home()
    }
  }

  /** The same run against a second stand-in whose data file has `setting` changed. */
  private def withServer(setting: String)(body: => Unit): Unit = {
    val data = File.createTempFile("vouchers", ".properties")
    // The setting is appended after the original lines, and java.util.Properties keeps the last
    // value of a repeated key, so confirmDelayMs=1500 wins over any earlier one.
    Files.write(data.toPath, Files.readAllBytes(Paths.get("stubs/nts-data.properties")) ++ s"\n$setting\n".getBytes(UTF_8))
    val server = NtsServer.start(0, data.getPath)
    try {
      session(server.port)
      body
    } finally server.stop()
  }

  /** The receipts written so far, in order, after waiting until there are n. */
  private def receipts(n: Int): List[String] = {
    // Because the check is >=, receipts(0) returns at once with whatever is there, which tests use
    // to count earlier receipts.
    await(n + " receipts")(folder.listFiles.length >= n)
    // Files are sorted by the number after the first dot of their names, compared as numbers, so
    // 10 comes after 9.
    fx(folder.listFiles.toList.sortBy(_.getName.split('.')(1).toInt).map(f => new String(Files.readAllBytes(f.toPath), UTF_8)))
  }

  private def press(item: String): Unit = {
    val b = button(current, item)
    fx(b.fire())
  }

  /** Presses the item that asks Da/Ne and answers. */
  private def sell(item: String, yes: Boolean = true): Unit = {
    val b = button(current, item)
    later(b.fire())
    answer(yes)
  }

  /** Presses the item that opens a report and gives the open dialog. */
  private def report(item: String): Node = {
    val b = button(current, item)
    later(b.fire())
    // A report counts as open once some window shows a CloseDialogPane.
    await(item)(Window.getWindows.asScala.exists(_.getScene.getRoot.isInstanceOf[Dialog.CloseDialogPane]))
    openDialog.get
  }

  private def printReport(dialog: Node): Unit = {
    val b = button(dialog, "Štampaj")
    fx(b.fire())
  }

  private val serialOf = "Serijski broj[^0-9]*([0-9]+)".r.unanchored
  /**
   * A voucher code is either 14 digits grouped 4 4 3 3 (the server's default codeLength) or 16
   * digits in one run.
   */
  private val code = "[0-9]{4} [0-9]{4} [0-9]{3} [0-9]{3}|[0-9]{16}".r

  @Test
  def voucherSaleCopyAndReportsOfEachApp(): Unit = {
    session()
    val home = { fx(context.getActivityManager().home()); current }
    start(classOf[KlikerVoucherActivity])
    press("Dopuna")
    sell("5 KM", yes = false)
    // Answering Ne must bring back the very home activity taken above, compared by reference.
    await("Ne goes home")(context.getActivityManager().current.get eq home)

    for ((app, amount, price) <- Seq((classOf[KlikerVoucherActivity], "20 KM", "Kliker 20.00 KM"),
      (classOf[ABonVoucherActivity], "25 KM", "25.00 KM"), (classOf[XBonVoucherActivity], "50 KM", "xBon 50.00 KM"))) {
      val n = receipts(0).size
      start(app)
      press("Dopuna")
      sell(amount)
      // Exactly two new receipts, full and short, are expected; any other count fails this pattern
      // with a MatchError.
      val List(full, short) = receipts(n + 2).drop(n)
      val serialOf(serial) = full
      val vc = code.findFirstIn(full).get
      for (r <- Seq(full, short)) assertTrue(r.contains(price) && r.contains(serial) && r.contains("Trgovina Primjer"), r)
      assertFalse(short.contains(vc), short)
      assertSame(home, current)

      start(app)
      press("Kopija")
      val copy = receipts(n + 3).last
      assertTrue(copy.contains("Kopija posljednjeg bona") && copy.contains(serial) && copy.contains(vc), copy)

      start(app)
      val detail = report("Detaljni")
      assertTrue(texts(detail).exists(_.contains(serial)), texts(detail).toString)
      printReport(detail)
      // Printing the detailed report adds one more receipt, which must carry the serial.
      assertTrue(receipts(n + 4).last.contains(serial))
      closeDialogs()
    }
    val sum = texts(report("Sumarni"))
    assertTrue(Seq("Sumarni izvještaj", "Kliker", "ABon", "XBon").forall(w => sum.exists(_.startsWith(w))), sum.toString)
  }

  @Test
  def homeAndTopupScreensLeadWhereTheyName(): Unit = {
    session()
    for ((home, topup, recharge, voucher) <- Seq(
      (classOf[KlikerHomeActivity], classOf[KlikerTopupActivity], classOf[KlikerRechargeTopupActivity], classOf[KlikerVoucherActivity]),
      (classOf[ABonHomeActivity], classOf[ABonTopupActivity], classOf[ABonRechargeTopupActivity], classOf[ABonVoucherActivity]),
      (classOf[XBonHomeActivity], classOf[XBonTopupActivity], classOf[XBonRechargeTopupActivity], classOf[XBonVoucherActivity]))) {
      val n = receipts(0).size
      start(home)
      press("Voucher")
      assertEquals(voucher, current.getClass)
      start(home)
      press("TopUp")
      assertEquals(topup, current.getClass)
      press("Dopuna")
      assertEquals(recharge, current.getClass)
      val amount = current.asInstanceOf[RechargeTopupAmountActivity]
      // The server formats amounts with two decimals in Locale.ROOT, so 7.5 comes back as 7.50 KM.
      fx(amount.amountText.setText("7.5"))
      later(amount.okButton.fire())
      answer(true)
      assertTrue(receipts(n + 2).drop(n).forall(_.contains("7.50 KM")))

      start(home)
      press("TopUp")
      press("Kopija")
      assertTrue(receipts(n + 3).last.contains("Kopija posljednjeg bona"))
      start(home)
      press("TopUp")
      assertTrue(texts(report("Detaljni")).exists(_.startsWith("Broj transakcija")))
      closeDialogs()
      assertTrue(texts(report("Sumarni")).contains("Sumarni izvještaj"))
      closeDialogs()
    }
  }

  @Test
  def otherShowsAndPrintsWeekAndSumReports(): Unit = {
    session()
    start(classOf[OtherActivity])
    val week = report("Sedmični")
    assertTrue(texts(week).contains("Izvještaj za period"), texts(week).toString)
    printReport(week)
    assertTrue(receipts(1).head.contains("Distributer Primjer"))
    closeDialogs()
    assertTrue(texts(report("Sumarni")).contains("Sumarni izvještaj"))
  }

  @Test
  def unconfirmedSaleIsResolvedByTheCheck(): Unit = withServer("confirmDelayMs=1500") {
    start(classOf[KlikerRechargeVoucherActivity])
    sell("10 KM")
    assertTrue(receipts(2).forall(_.contains("Kliker 10.00 KM")))
  }

  @Test
  def readTimeoutIsResolvedByTheCheck(): Unit = withServer("replyDelayMs=3000") {
    // The server sleeps 3000 ms before replying, but the read gives up after 1000. The sale is
    // already recorded by then, so a later check finds it and the receipts still print.
    Observer.readTimeout = 1000
    start(classOf[XBonRechargeVoucherActivity])
    sell("20 KM")
    assertTrue(receipts(2).forall(_.contains("xBon 20.00 KM")))
  }

  @Test
  def errorReplyIsShownTranslated(): Unit = {
    session()
    // A password other than the terminal's makes the server answer err 12, so no receipt may be
    // written.
    fx(context.getMemoryStore().putString("pass", "999"))
    start(classOf[ABonRechargeVoucherActivity])
    sell("5 KM")
    awaitToast("Pogrešna lozinka!")
    assertEquals(0, folder.listFiles.length)
  }

  @Test
  def typedAmountOutsideTheLimitsIsRefused(): Unit = {
    session()
    start(classOf[KlikerVoucherActivity])
    press("Dopuna")
    press("Unesi\niznos")
    val amount = current.asInstanceOf[KlikerRechargeTopupActivity]
    // Each value is refused as it is typed, which leaves the field empty.
    for (typed <- Seq("250", "0", "200.5", "1.234")) assertEquals("", fx { amount.amountText.setText(typed); amount.amountText.getText })
    fx(amount.okButton.fire())
    awaitToast("Iznos treba da se sastoji od brojeva!")
    assertFalse(fx(Window.getWindows.asScala.exists(_.getScene.getRoot.isInstanceOf[Dialog.YesNoDialogPane])))
  }

  @Test
  def noReceiptForAServiceTheServerDoesNotPrint(): Unit = {
    // Only aBon is printable, while the Kliker sale below is for spiner, so the test expects home
    // and no receipt file.
    session(printable = "aBon")
    val home = { fx(context.getActivityManager().home()); current }
    start(classOf[KlikerRechargeVoucherActivity])
    sell("5 KM")
    await("home")(context.getActivityManager().current.get eq home)
    awaitToast("Printanje nije ukljuceno za servis spiner")
    assertEquals(0, folder.listFiles.length)
  }
}
