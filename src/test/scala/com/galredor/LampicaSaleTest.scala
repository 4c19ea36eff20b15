/*
 * Drives the Lampica card screens and a product sale end to end while a Tring fiscal printer
 * writes command files into a per-test temporary folder, which receipts reads back, oldest first,
 * as one string. Each test starts logged in through loggedInWithFiscalPrinter and ends by sending
 * the activity manager home. swipe types a card track, report reads a report dialog's texts and
 * stock takes one product's count from the stock report.
 */
package com.galredor

import java.nio.file.Files

import javafx.event.Event
import javafx.scene.input.{KeyCode, KeyEvent}

import scala.collection.JavaConverters._

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{BeforeEach, Test}

import com.brinevex.TestApp._
import com.brinevex.activity.HomeActivity
import com.galredor.common.voucher.ChargeTopupActivity
import com.galredor.lampica.{LampicaAutoAmountActivity, LampicaCouponActivity, LampicaHomeActivity}
import com.galredor.register.RegisterApp
import com.galredor.sale.{SaleHomeActivity, SaleRechargeActivity}

class LampicaSaleTest {

  /**
   * JUnit makes a new instance for each test method by default, so each test writes into its own
   * empty folder and never sees another test's receipts.
   */
  private val folder = Files.createTempDirectory("lampica")

  /** The fiscal printer's command files, oldest first. */
  private def receipts: String = Files.list(folder).iterator.asScala.toList.sortBy(_.toFile.lastModified)
    .map(f => new String(Files.readAllBytes(f), "UTF-8")).mkString

  @BeforeEach
  def loggedInWithFiscalPrinter(): Unit = fx {
    // printerFolder sends the printer's files to the temporary folder. These settings are saved to
    // the persistent store, while the password and the printable list (lamp for the card, psell
    // for the product sale) go only into the memory store.
    Map("useFiscal" -> "true", "fiscalPrinterType" -> "Tring", "printerFolder" -> folder.toString, "printerRowLen" -> "32")
      .foreach { case (k, v) => context.getStore.putString(k, v) }
    context.getStore.save()
    context.getMemoryStore.putString("pass", "111")
    context.getMemoryStore.putString("printable", "lamp,psell")
    assertTrue(new RegisterApp(context).register)
    start(classOf[HomeActivity]) // starts the printer service and the card service (prefix 567: Lampica)
  }

  /** The card reader: track 2 typed into the window, where the focus is. */
  private def swipe(track: String): Unit = fx {
    val target = Option(context.scene.getFocusOwner).getOrElse(context.scene.getRoot)
    // Each character is fired as its own KEY_TYPED event with no modifier keys, so
    // ";5670000000001?" becomes 15 events, both sentinels included.
    track.foreach(c => Event.fireEvent(target, new KeyEvent(KeyEvent.KEY_TYPED, c.toString, "", KeyCode.UNDEFINED, false, false, false, false)))
  }

  private def report(home: javafx.scene.Node, item: String): List[String] = {
    later(button(home, item).fire())
    await("report")(openDialog.exists(d => texts(d).exists(_.contains("Štampano"))))
    try texts(openDialog.get).map(_.trim) finally closeDialogs()
  }

  private def stock(home: javafx.scene.Node): Int = {
    val rows = report(home, "Zalihe")
    // The count is the text two places after the product name; toInt throws if that text is not a
    // whole number.
    rows(rows.indexOf("Čokolada 80g") + 2).toInt
  }

  @Test
  def swipedCardOpensItsPurchaseAndTheReceiptHasItsPoints(): Unit = {
    swipe(";1234567890123?")
    assertTrue(current.isInstanceOf[HomeActivity], "no app is registered for this card")
    swipe(";5670000000001?")
    val purchase = current.asInstanceOf[LampicaAutoAmountActivity]
    assertEquals("5670000000001", purchase.cardNumber)
    fx(purchase.amountText.setText("10"))
    later(purchase.okButton.fire())
    answer(true)
    await("receipt")(receipts.contains("LAMPICA KARTICA"))
    assertTrue(receipts.contains("Broj kartice  567 000 000 0"))
    assertTrue(receipts.contains("ovoj kupovini: 10  bodova"))
    // Per the message, the card's 200 points plus 10 gained on 10 KM give 210, and 210 points at
    // 0.05 KM each are 10.5 KM. The server adds round(amount × rate) points, with rate kbpl (1 by
    // default) while the card's spending is below statusKm.
    assertTrue(receipts.contains("210 boda = 10.5 KM"), "200 points and 10 for 10 KM")

    val home = start(classOf[LampicaHomeActivity])
    fx(button(home, "Kopija").fire())
    await("copy")(receipts.contains("KOPIJA"))
    // Only the text after the first KOPIJA is searched, so the points line must be printed again
    // on the copy and not merely be left over from the original receipt.
    assertTrue(receipts.split("KOPIJA")(1).contains("210 boda = 10.5 KM"))
    fx(context.getActivityManager().home())
  }

  @Test
  def couponTakesTheTypedCardsPointsIntoTheMonthReport(): Unit = {
    val home = start(classOf[LampicaHomeActivity])
    fx(button(home, "Kupon").fire())
    val coupon = current.asInstanceOf[LampicaCouponActivity]
    fx(coupon.cardText.setText("1234567890123"))
    later(coupon.okButton.fire())
    answer(true)
    await("coupon")(receipts.contains("Lampica kupon"))
    assertTrue(receipts.contains("Marko Marković"))
    val month = report(home, "Mjesečni")
    // 120 points at 0.05 KM each make the 6.00 KM that the month report gives as its coupon total.
    assertEquals("6.00 KM", month(month.indexOf("Lampica kuponi:") + 1), "120 points at 0.05 KM")
    fx(context.getActivityManager().home())
  }

  @Test
  def saleAndStornoMoveTheStock(): Unit = {
    val home = start(classOf[SaleHomeActivity])
    val before = stock(home)
    fx(button(home, "Prodaja").fire())
    val sale = current.asInstanceOf[SaleRechargeActivity]
    // The server answers err 42 for a bar code that is not among its products.
    fx { sale.barcodeText.setText("3870000000099"); sale.quantityText.setText("3") }
    later(sale.okButton.fire())
    answer(true)
    awaitToast("Nepoznat bar kod!")
    assertSame(sale, current, "a wrong bar code can be typed again")
    fx(sale.barcodeText.setText("3870000000024"))
    later(sale.okButton.fire())
    answer(true)
    await("sale receipt")(receipts.contains("KOPIJA ZA TRGOVCA"))
    assertTrue(receipts.contains("Čokolada 80g") && receipts.contains("Količina: 3 kom"))
    assertEquals(before - 3, stock(home))
    val tid = "ID transakcije\\s+(\\d+)".r.findFirstMatchIn(receipts).get.group(1)
    fx(button(home, "Storno").fire())
    val storno = current.asInstanceOf[ChargeTopupActivity]
    fx { storno.transText.setText(tid); storno.okButton.fire() }
    await("storno receipt")(receipts.contains("Storniranje"))
    // These are the six-digit runs after Storniranje. The reversed sale's id must come first, and
    // exactly one other id, the storno's own, may appear.
    val ids = "\\d{6}".r.findAllIn(receipts.split("Storniranje")(1)).toList
    assertEquals(tid, ids.head)
    assertEquals(2, ids.distinct.size, "the reversed sale's id and the storno's own")
    // The storno runs the sale's undo, which puts the three units back on the product's stock.
    assertEquals(before, stock(home))
    fx(context.getActivityManager().home())
  }
}
