package com.brinevex

import java.nio.charset.Charset
import java.nio.file.{Files, Path, Paths}
import javax.imageio.ImageIO

import javafx.collections.ListChangeListener
import javafx.scene.control.ListView
import javafx.scene.layout.VBox
import javafx.scene.text.Text
import javafx.stage.{Stage, Window}

import _root_.scala.collection.JavaConverters._

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import com.brinevex.TestApp._
import com.brinevex.activity.{BrinevexActor, ToastPane, Toasts}
import com.brinevex.content.Intent
import com.brinevex.system.service.print.{PrintContext, PrinterStrategyFactory}
import com.brinevex.system.service.print.javaprint.JavaPrint._
import com.brinevex.system.service.print.javaprint.{JavaFXPrintVisitor, PrintUtil, StringPrintVisitor, TemplateBuilder}

/** Needs CUPS with the cups-pdf printer "PDF" and socat (.ci/run sets them up). */
class PrintingTest {

  private def store = context.getStore()
  private def set(kv: (String, String)*): Unit = kv.foreach { case (k, v) => store.putString(k, v) }
  private val cp852 = Charset.forName("cp852")

  private val receipt = new TemplateBuilder()
    .line.text("KLIKER").fontBold(true)
    .line(LEFT).text("Kod: ").param("code")
    .line(RIGHT).text("5.00 KM").fontOffset(2)
    .patternLine('-')
    .line.template
  private val params: Map[String, Object] = Map("code" -> "čaj 12")
  // the receipt as text, 20 characters a row
  private val lines = List("       KLIKER", "Kod: čaj 12", "             5.00 KM", "-" * 20)

  /** Prints the receipt as the program does: PrintUtil's PRINT broadcast to the running PrinterService. */
  private def print(): Unit = fx(printHere())

  private def printHere(): Unit = {
    val service = new Intent
    service.name = "com.brinevex.system.service.print.PrinterService"
    context.startService(service)
    PrintUtil.print(context, params, receipt)
  }

  @Test
  def fiscalPrinterGetsACommandFileInItsFormat(): Unit = {
    val text = lines.map(_ + "\n").mkString
    def records(open: String, each: String, close: String) =
      open + lines.map(l => s"$each,1,______,_,__;$l;\n").mkString + close
    for ((kind, ext, charset, body) <- List(
      ("TringT202", "xml", "UTF-8", lines.map(l => s"""<DATA TXT="$l"/>""").mkString("\n")),
      ("Tring", "xml", "UTF-8", s"<Vrijednost>$text</Vrijednost>"),
      ("Tremol", "xml", "UTF-8", s"<Print>$text</Print>"),
      ("FP&TM", "inp", "cp1250", records("38,1,______,_,__;\n", "42", "39,1,______,_,__;\n")),
      ("MEP1000", "inp", "cp1250", records("", "P", "")),
      ("Elink", "inp", "cp1250", records("L,1,______,_,__;\n", "I", "H,1,______,_,__;\n")))) {
      val folder = Files.createTempDirectory("printing")
      set("useFiscal" -> "true", "useSerialPort" -> "false", "fiscalPrinterType" -> kind,
        "printerFolder" -> folder.toString, "printerRowLen" -> "20", "fileExt" -> ext)
      print()
      val files = Files.list(folder).iterator.asScala.toList
      assertEquals(1, files.size, kind)
      assertTrue(files.head.getFileName.toString.matches(s"snd\\.\\d+\\.$ext"), kind + ": " + files.head)
      val content = new String(Files.readAllBytes(files.head), charset)
      assertTrue(content.contains(body), kind + ":\n" + content)
    }
  }

  @Test
  def textLayoutKeepsEachLineOnceWithItsAlignment(): Unit = {
    val template = new TemplateBuilder().line(LEFT).text("Skriven").line(LEFT).text("Prije")
      .report(2).reportTemplateLine(LEFT).reportColumn.size(6).space(1).reportColumn.size(4).alingment(RIGHT)
      .line(LEFT).toCurrent(new FormatedParameter("f")).size(6).text("|").text("ab").size(5).alingment(CENTER)
      .line.image("kliker.bmp", 70, 40).template
    template.lines(0).showCondition = new Condition { def evaluate(p: Params) = false }
    val data: Map[String, Object] = Map("i1.1" -> "a", "i1.2" -> "1", "i2.1" -> "b", "i2.2" -> "22", "f" -> "0r:x")
    val visitor = new StringPrintVisitor(data, 20)
    template.accept(visitor)
    assertEquals("Prije\na         1\nb        22\n     x| ab  \n", visitor.node.toString)
    val fxVisitor = new JavaFXPrintVisitor(data)
    fx(template.accept(fxVisitor))
    assertEquals(List("Prije", "a     ", " ", "   1", "b     ", " ", "  22", "     x", "|"), texts(fxVisitor.node).take(9))
    val image = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics
    assertEquals(70, template.lines.last.getWidth(image, data), "the image cell is as wide as its picture")
  }

  @Test
  def settingsPickTheStrategy(): Unit = {
    def strategy(fiscal: String, serial: String) = PrinterStrategyFactory.createPrinterStrategy(
      PrintContext(fiscal, serial, "Tremol", "Default", receipt, null, null, "", 0, 0, 0, 0, 0)).getClass.getSimpleName
    assertEquals("FiscalPrintStrategy", strategy("true", "true"))
    assertEquals("FiscalPrintStrategy", strategy("true", "false"))
    assertEquals("SerialPortPrintStrategy", strategy("false", "true"))
    assertEquals("StandardPrintStategy", strategy("false", "false"))
    assertEquals("StandardPrintStategy", strategy("TRUE", "yes"))
  }

  /** What reaches a pseudo-terminal linked as /dev/ttyUSB77 while the receipt prints on it. jSerialComm's
   * closePort drops what socat has not read yet, which a pty (unlike a UART) can't wait for: so a print
   * that brought nothing is repeated. */
  private def printOnPort(): Array[Byte] = {
    val out = Files.createTempFile("printing", ".bin")
    val tty = Paths.get("/tmp/printing-test-tty")
    val dev = Paths.get("/dev/ttyUSB77")
    val socat = new ProcessBuilder("socat", "-u", s"pty,raw,echo=0,link=$tty", s"OPEN:$out,append").start()
    try {
      await("socat")(Files.exists(tty))
      Files.deleteIfExists(dev)
      Files.createSymbolicLink(dev, tty.toRealPath())
      set("useFiscal" -> "false", "useSerialPort" -> "true", "comPort" -> "ttyUSB77", "printerRowLen" -> "20")
      Iterator.continually { print(); Thread.sleep(300); Files.readAllBytes(out) }.take(30).find(_.nonEmpty).get
    } finally {
      store.putString("useSerialPort", "false")
      socat.destroy()
      Files.deleteIfExists(dev)
    }
  }

  @Test
  def serialPrinterGetsEscPosOrSecundaFrames(): Unit = {
    set("serialPrinterType" -> "Default")
    val (e, gs) = ("\u001b", "\u001d")
    val escPos = s"$e@${e}a\u0001$e!\u0008KLIKER\n${e}a\u0000$e!\u0000Kod: čaj 12\n${e}a\u0002$e!0" +
      s"5.00 KM\n${e}a\u0000$e!\u0000${"-" * 20}\n${e}a\u0001$e!\u0000\n$e!\u0000\n\n${gs}VB\u0000"
    assertEquals(escPos.getBytes(cp852).toList, printOnPort().toList)

    set("serialPrinterType" -> "Secunda")
    val frames = lines.flatMap(l => List[Byte](26, 0, -1) ++ l.getBytes(cp852)) ++ List[Byte](26, 1, -1)
    assertEquals(frames, printOnPort().toList)
    set("useSerialPort" -> "true", "comPort" -> "ttyUSB76")
    try print() finally store.putString("useSerialPort", "false")
    awaitToast("Printer preko serijskog porta nije dostupan!")
  }

  @Test
  def standardPrintAsksForThePrinterThenPrintsThePage(): Unit = {
    set("useFiscal" -> "false", "useSerialPort" -> "false", "printerName" -> "", "pageWidth" -> "100",
      "pageScale" -> "0.5", "topMargin" -> "10", "leftMargin" -> "20", "rightMargin" -> "5", "bottomMargin" -> "5")
    val start = System.currentTimeMillis
    later(printHere())
    def chooser = windows.collectFirst { case s: Stage if s.getTitle == "Izbor printera" => s.getScene.getRoot }
    await("the printer choice")(chooser.isDefined)
    val root = chooser.get.asInstanceOf[VBox]
    fx(root.getChildren.get(0).asInstanceOf[ListView[String]].getSelectionModel.select("PDF"))
    val ok = button(root, "OK")
    fx(ok.fire())
    awaitToast("Izabran je printer PDF")
    assertEquals("PDF", store.getString("printerName", null))
    // cups-pdf writes the page into ~/PDF (or its ANONYMOUS folder); 100 mm wide is 283 points
    def pdfs: List[Path] = List(Paths.get(System.getProperty("user.home"), "PDF"), Paths.get("/var/spool/cups-pdf/ANONYMOUS"))
      .filter(Files.isDirectory(_)).flatMap(Files.list(_).iterator.asScala)
      .filter(p => p.toString.endsWith(".pdf") && Files.getLastModifiedTime(p).toMillis >= start - 1000)
    def page(p: Path) = { val pdf = new String(Files.readAllBytes(p), "ISO-8859-1"); pdf.contains("MediaBox [0 0 283 567]") && pdf.contains("%%EOF") }
    await("the PDF page", 60)(pdfs.exists(page))
    // the margins are millimetres: drawn at 10 dots a millimetre (ghostscript, beside cups-pdf), the text
    // starts 20 mm from the left edge
    val png = Files.createTempFile("page", ".png")
    assertEquals(0, new ProcessBuilder("gs", "-q", "-sDEVICE=pnggray", "-r254", "-o", png.toString, pdfs.find(page).get.toString).inheritIO.start.waitFor)
    val image = ImageIO.read(png.toFile)
    val left = (0 until image.getWidth).find(x => (0 until image.getHeight).exists(y => (image.getRGB(x, y) & 0xff) < 128)).get
    assertEquals(200.0, left, 15.0, "left edge of the text in tenths of a millimetre")
    // the receipt's pattern line is drawn too
    val visitor = new JavaFXPrintVisitor(params)
    fx(receipt.accept(visitor))
    assertTrue(texts(visitor.node).contains("-" * PrintUtil.DefaultRowLen))
  }

  @Test
  def toastsShowOneAfterAnotherEachForItsTime(): Unit = {
    val mine = List("Toast A" -> 1500, "Toast B" -> 500, "Toast C" -> 1000)
    var events = List.empty[(String, Long)] // "+text" when shown, "-text" when closed
    def text(w: Window) = Option(w.getScene).map(_.getRoot).collect { case p: ToastPane => p.getChildren.get(0).asInstanceOf[Text].getText }
    val listener: ListChangeListener[Window] = change => while (change.next()) {
      val now = System.currentTimeMillis
      change.getAddedSubList.asScala.flatMap(text).foreach(t => events :+= ("+" + t, now))
      change.getRemoved.asScala.flatMap(text).foreach(t => events :+= ("-" + t, now))
    }
    await("earlier tests' toasts to end", 180)(!Toasts.toastActor.showing)
    fx(Window.getWindows.addListener(listener))
    mine.foreach { case (text, time) => Toasts.showToast(text, time) }
    try await("the toasts", 30)(events.exists(_._1 == "-Toast C")) finally fx(Window.getWindows.removeListener(listener))
    val own = events.filter(_._1.contains("Toast "))
    assertEquals(mine.flatMap(m => List("+" + m._1, "-" + m._1)), own.map(_._1))
    // B and C: the first toast window of a run takes long to build, while its time already runs
    for ((List((_, from), (_, to)), (text, time)) <- own.grouped(2).toList.zip(mine).tail)
      assertTrue(math.abs(to - from - time) < 300, s"$text shown ${to - from} ms, not $time")
  }

  @Test
  def actorKeepsAMessageSentWhileItIsBusy(): Unit = {
    val got = new java.util.concurrent.LinkedBlockingQueue[AnyRef]
    val actor = new BrinevexActor { def receive = { case m if m != "no case" => Thread.sleep(300); got.add(m) } }
    actor.addMessage("first")
    Thread.sleep(100)
    actor.addMessage("second")
    assertEquals("first", got.poll(5, java.util.concurrent.TimeUnit.SECONDS))
    assertEquals("second", got.poll(5, java.util.concurrent.TimeUnit.SECONDS))
    actor.addMessage("no case")
    actor.addMessage("third")
    assertEquals("third", got.poll(5, java.util.concurrent.TimeUnit.SECONDS), "a failing message does not block the queue")
  }
}
