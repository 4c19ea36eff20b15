// Stand-in for the NTS server (the operator's sales server the terminal sells vouchers and top-ups through): small and working, not the real thing.
package stubs.nts

import java.io.{BufferedReader, FileInputStream, IOException, InputStreamReader, OutputStreamWriter}
import java.net.{InetAddress, ServerSocket, Socket}
import java.nio.charset.StandardCharsets.UTF_8
import java.time.{LocalDate, LocalDateTime, LocalTime}
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.{Locale, Properties}

import scala.collection.JavaConverters._
import scala.collection.mutable
import scala.util.{Random, Try}

/**
 * Wire format: the client sends `key=value` lines (UTF-8) ended by an empty line; the server answers
 * the same way and closes the connection. Every answer comes from the data file and from the sales
 * made since start (kept in memory only). Which command does what is the data file's command table
 * (`cmd.<command>=<kind>,<service>`).
 */
object NtsServer {
  type Reply = Seq[(String, String)]

  def main(args: Array[String]): Unit = {
    if (args.length < 2) {
      System.err.println("usage: NtsServer <port> <dataFile> [bindHost, default 127.0.0.1]")
      sys.exit(2)
    }
    val server = start(args(0).toInt, args(1), if (args.length > 2) args(2) else "127.0.0.1")
    println("NTS stand-in listening on " + server.port)
    server.acceptThread.join()
  }

  /** Port 0 takes any free port; `port` tells which. */
  def start(port: Int, dataFile: String, host: String = "127.0.0.1"): NtsServer = {
    val server = new NtsServer(new Data(dataFile), new ServerSocket(port, 50, InetAddress.getByName(host)))
    server.acceptThread.start()
    server
  }

  private[nts] class Terminal(val tsN: String, val pass: String, val services: Seq[String],
                              val printable: Seq[String], val print: Reply) {
    @volatile var registered = false
    @volatile var version = ""
  }

  private[nts] class Card(val number: String, val holder: String, var points: Long) {
    var spent = 0.0 // KM spent with the card since start, for the permanent points rate
  }

  private[nts] class Product(val barcode: String, val name: String, val price: Double, var stock: Int)

  /** `keys` are the receipt keys of the sale; `undo` is what a storno does besides marking it reversed. */
  private[nts] class Sale(val tid: Long, val tsN: String, val service: String, val rc: Option[String],
                          val kind: String, val amount: Double, val time: LocalDateTime,
                          val keys: Reply, val undo: () => Unit) {
    val madeAt: Long = System.currentTimeMillis
    var reversed = false
  }

  /** The data file (java.util.Properties read as UTF-8). */
  private[nts] class Data(file: String) {
    private val p = new Properties
    private val in = new InputStreamReader(new FileInputStream(file), UTF_8)
    try p.load(in) finally in.close()

    def get(key: String, default: String = ""): String = Option(p.getProperty(key)).map(_.trim).getOrElse(default)
    def list(key: String): Seq[String] = get(key).split(",").map(_.trim).filter(_.nonEmpty).toSeq
    def sub(prefix: String): Seq[(String, String)] =
      p.stringPropertyNames.asScala.toSeq.sorted.filter(_.startsWith(prefix)).map(k => k.substring(prefix.length) -> get(k))

    val appVer: String = get("appVer", "1.0")
    val confirmDelayMs: Long = get("confirmDelayMs", "0").toLong
    val replyDelayMs: Long = get("replyDelayMs", "0").toLong
    val firstTid: Long = get("firstTid", "100001").toLong
    val cardService: String = get("cardService", "lamp")
    val productService: String = get("productService", "psell")
    val kbp: String = get("lamp.kbp", "2")
    val kbpl: String = get("lamp.kbpl", "1")
    val statusKm: Double = get("lamp.statusKm", "100").toDouble
    val kmPerPoint: Double = get("lamp.kmPerPoint", "0.05").toDouble

    val commands: Map[String, (String, String)] = sub("cmd.").map { case (com, v) =>
      val a = v.split(",", -1).map(_.trim)
      com -> (a(0), if (a.length > 1) a(1) else "")
    }.toMap

    val terminals: Map[String, Terminal] = list("terminals").map { t =>
      t -> new Terminal(t, get(s"terminal.$t.pass"), list(s"terminal.$t.services"), list(s"terminal.$t.printable"),
        sub(s"terminal.$t.print."))
    }.toMap

    val cards: Map[String, Card] = sub("card.").map { case (n, v) =>
      val a = v.split(";").map(_.trim)
      n -> new Card(n, a(0), Try(a(1).toLong).getOrElse(0L))
    }.toMap

    val products: Map[String, Product] = sub("product.").map { case (bc, v) =>
      val a = v.split(";").map(_.trim)
      bc -> new Product(bc, a(0), a(1).toDouble, a(2).toInt)
    }.toMap

    def serviceName(service: String): String = get("serviceName." + service, service)
  }
}

class NtsServer private (d: NtsServer.Data, socket: ServerSocket) {
  import NtsServer._

  private val sales = mutable.ArrayBuffer[Sale]()
  private var nextTid = d.firstTid
  private val random = new Random

  private val stampF = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")
  private val dateF = DateTimeFormatter.ofPattern("dd.MM.yyyy")
  private val timeF = DateTimeFormatter.ofPattern("HH:mm")
  private val months = Seq("Januar", "Februar", "Mart", "April", "Maj", "Juni", "Juli", "August",
    "Septembar", "Oktobar", "Novembar", "Decembar")

  private[nts] val acceptThread = new Thread(() => acceptLoop(), "nts-accept")
  acceptThread.setDaemon(true)

  def port: Int = socket.getLocalPort

  def stop(): Unit = socket.close()

  private def acceptLoop(): Unit =
    while (!socket.isClosed) {
      try {
        val s = socket.accept()
        val t = new Thread(() => serve(s), "nts-conn")
        t.setDaemon(true)
        t.start()
      } catch { case _: IOException => } // closed by stop()
    }

  /** One connection: read the request block, answer one block, close. */
  private def serve(s: Socket): Unit =
    try {
      s.setSoTimeout(60000)
      val in = new BufferedReader(new InputStreamReader(s.getInputStream, UTF_8))
      val req = mutable.LinkedHashMap[String, String]()
      var line = in.readLine()
      while (line != null && line.nonEmpty) {
        val i = line.indexOf('=')
        if (i > 0) req(line.substring(0, i).trim) = line.substring(i + 1)
        line = in.readLine()
      }
      println(s"NTS request com=${req.getOrElse("com", "")} tsN=${req.getOrElse("tsN", "")}")
      val reply = try handle(req.toMap) catch {
        case e: Exception => e.printStackTrace(); err("90")
      }
      val out = new OutputStreamWriter(s.getOutputStream, UTF_8)
      reply.foreach { case (k, v) => out.write(k + "=" + v.replace('\n', ' ').replace('\r', ' ') + "\n") }
      out.write("\n")
      out.flush()
    } catch {
      case e: IOException => println("NTS connection error: " + e.getMessage)
    } finally s.close()

  private def err(code: String): Reply = Seq("err" -> code)

  /** Joins parts into one reply; a later key replaces an earlier one. */
  private def reply(parts: Reply*): Reply = {
    val m = mutable.LinkedHashMap[String, String]()
    parts.foreach(m ++= _)
    m.toSeq
  }

  private def handle(q: Map[String, String]): Reply = {
    val tsN = q.getOrElse("tsN", "").trim
    val term = d.terminals.get(tsN)
    d.commands.get(q.getOrElse("com", "")) match {
      case None => err("99")
      case Some((kind, service)) => kind match {
        case "register" => term match {
          case Some(t) => t.registered = true; println(s"terminal $tsN registered"); Seq("reg" -> "1")
          case None => err("11")
        }
        case _ if !term.exists(_.registered) => err("11")
        case "services" => val t = term.get
          Seq("err" -> "60", "servisi" -> t.services.mkString(","), "printable" -> t.printable.mkString(","), "appVer" -> d.appVer)
        case "version" =>
          term.get.version = q.getOrElse("ver", "")
          println(s"terminal $tsN confirmed version ${term.get.version}")
          err("0")
        case _ if term.get.pass != q.getOrElse("pass", "") => err("12")
        case "login" => Seq("ok" -> "1")
        case "sumReport" => sumReport(term.get, q)
        case "weekReport" => weekReport(term.get, q)
        case _ if !term.get.services.contains(service) => err("13")
        case "recharge" => recharge(term.get, service, q)
        case "check" => check(term.get, service, q)
        case "last" => last(term.get, service)
        case "charge" => charge(term.get, service, q)
        case "report" => detailReport(term.get, service, q)
        case "coupon" => coupon(term.get, service, q)
        case "reportMonth" => lampicaReport(term.get, service, q, month = true)
        case "reportDay" => lampicaReport(term.get, service, q, month = false)
        case "stock" => stock(term.get, q)
        case _ => err("99")
      }
    }
  }

  // ---- sales ----

  private def num(x: Double): String = String.format(Locale.ROOT, "%.2f", Double.box(x))
  private def digits(n: Int): String = Seq.fill(n)(random.nextInt(10)).mkString
  private def amountOf(q: Map[String, String]): Option[Double] =
    q.get("amt").flatMap(a => Try(a.trim.replace(',', '.').toDouble).toOption).filter(_ > 0)
  private def confirmed(s: Sale): Boolean = System.currentTimeMillis - s.madeAt >= d.confirmDelayMs

  /** Records a sale with its receipt keys; callers hold the lock. */
  private def newSale(t: Terminal, service: String, kind: String, q: Map[String, String], amount: Double,
                      extra: Reply, undo: () => Unit): Sale = {
    val now = LocalDateTime.now
    val tid = nextTid
    nextTid += 1
    val keys = Seq("tid" -> tid.toString, "ltid" -> tid.toString, "amt" -> num(amount), "dts" -> now.format(stampF),
      "vc" -> digits(get(service, "codeLength", "14").toInt), "vsn" -> (tid.toString + digits(6)),
      "edt" -> now.plusYears(1).format(dateF), "rp" -> get(service, "usePeriod", "30 dana")) ++
      q.get("rc").map("rc" -> _) ++ q.get("phN").map("phN" -> _) ++ extra
    val s = new Sale(tid, t.tsN, service, q.get("rc"), kind, amount, now, keys, undo)
    sales += s
    s
  }

  /** A per-service setting `<name>.<service>`, else `<name>`, else the default. */
  private def get(service: String, name: String, default: String): String =
    d.get(name + "." + service, d.get(name, default))

  private def cardKeys(c: Card): Reply = Seq("cN" -> c.number, "snL" -> c.number, "ipL" -> c.holder,
    "ubL" -> c.points.toString, "amtL" -> num(c.points * d.kmPerPoint),
    "sL" -> (if (c.spent >= d.statusKm) "1" else "0"), "kbp" -> d.kbp, "kbpl" -> d.kbpl,
    "amtPL" -> num(math.max(0, d.statusKm - c.spent)))

  private def makeSale(t: Terminal, service: String, q: Map[String, String]): Either[String, Sale] = synchronized {
    if (service == d.productService) {
      val qty = Try(q.getOrElse("qty", "1").trim.toInt).toOption.filter(_ > 0)
      (d.products.get(q.getOrElse("bc", "").trim), qty) match {
        case (None, _) => Left("42")
        case (_, None) => Left("20")
        case (Some(p), Some(n)) if p.stock < n => Left("43")
        case (Some(p), Some(n)) =>
          p.stock -= n
          Right(newSale(t, service, "sale", q, p.price * n, Seq("pname" -> p.name, "code" -> p.barcode,
            "bc" -> p.barcode, "uprice" -> num(p.price), "qu" -> n.toString), () => p.stock += n))
      }
    } else amountOf(q) match {
      case None => Left("20")
      case Some(amt) if service == d.cardService => d.cards.get(q.getOrElse("cN", "").trim) match {
        case None => Left("41")
        case Some(c) =>
          val rate = (if (c.spent >= d.statusKm) d.kbp else d.kbpl).toDouble
          val gained = math.round(amt * rate)
          c.points += gained
          c.spent += amt
          Right(newSale(t, service, "sale", q, amt, cardKeys(c) :+ ("tbL" -> gained.toString),
            () => { c.points = math.max(0, c.points - gained); c.spent -= amt }))
      }
      case Some(amt) => Right(newSale(t, service, "sale", q, amt, Nil, () => ()))
    }
  }

  private def saleReply(t: Terminal, s: Sale): Reply =
    if (confirmed(s)) reply(err("30"), t.print, s.keys) else err("210")

  private def recharge(t: Terminal, service: String, q: Map[String, String]): Reply = {
    val made = makeSale(t, service, q)
    if (d.replyDelayMs > 0) Thread.sleep(d.replyDelayMs)
    made.fold(err, saleReply(t, _))
  }

  private def findSale(p: Sale => Boolean): Option[Sale] = synchronized(sales.reverseIterator.find(p))

  /** The check waits until the sale is confirmed, then gives its outcome. */
  private def check(t: Terminal, service: String, q: Map[String, String]): Reply =
    findSale(s => s.tsN == t.tsN && s.service == service && s.kind == "sale" && q.contains("rc") && s.rc == q.get("rc"))
      .fold(err("31")) { s => Thread.sleep(math.max(0, s.madeAt + d.confirmDelayMs - System.currentTimeMillis)); saleReply(t, s) }

  private def last(t: Terminal, service: String): Reply =
    findSale(s => s.tsN == t.tsN && s.service == service && s.kind == "sale").fold(err("31"))(saleReply(t, _))

  private def charge(t: Terminal, service: String, q: Map[String, String]): Reply = {
    val stid = q.getOrElse("stid", "").trim
    val done: Either[String, (Sale, Long, Reply)] = synchronized {
      sales.find(s => s.tid.toString == stid && s.tsN == t.tsN && s.service == service) match {
        case None => Left("51")
        case Some(s) if s.reversed => Left("52")
        case Some(s) =>
          s.reversed = true
          s.undo()
          nextTid += 1
          Right((s, nextTid - 1, s.keys.toMap.get("cN").flatMap(d.cards.get).map(cardKeys).getOrElse(Nil)))
      }
    }
    done.fold(err, { case (s, tid, card) =>
      reply(err("50"), t.print, s.keys, card, Seq("stid" -> s.tid.toString, "tid" -> tid.toString, "ltid" -> tid.toString,
        "dts" -> LocalDateTime.now.format(stampF), "amt" -> num(s.amount)) ++ q.get("rc").map("rc" -> _))
    })
  }

  private def coupon(t: Terminal, service: String, q: Map[String, String]): Reply = synchronized {
    d.cards.get(q.getOrElse("cN", "").trim) match {
      case None => err("41")
      case Some(c) =>
        val want = if (q.contains("amt")) amountOf(q) else Some(math.floor(c.points * d.kmPerPoint * 100) / 100)
        val points = want.map(v => math.ceil(v / d.kmPerPoint - 1e-9).toLong).getOrElse(0L)
        want match {
          case None => err("20")
          case Some(v) if v <= 0 || points > c.points => err("44")
          case Some(v) =>
            c.points -= points
            val s = newSale(t, service, "coupon", q, v, cardKeys(c) :+ ("tbL" -> (-points).toString),
              () => c.points += points)
            reply(err("30"), t.print, s.keys)
        }
    }
  }

  // ---- reports (success has no err key) ----

  private val dateFormats = Seq("d.M.yyyy", "d.M.yyyy.", "yyyy-MM-dd").map(f => DateTimeFormatter.ofPattern(f))
  private def parseDate(s: String): Option[LocalDate] =
    dateFormats.view.flatMap(f => Try(LocalDate.parse(s.trim, f)).toOption).headOption
  private def parseTime(s: String): Option[LocalTime] = Try(LocalTime.parse(s.trim, DateTimeFormatter.ofPattern("H:mm"))).toOption
  private def opt[A](q: Map[String, String], key: String, parse: String => Option[A], default: => A): Option[A] =
    q.get(key).filter(_.trim.nonEmpty).map(parse).getOrElse(Some(default))

  /** Day `rh` (default today) between `fromTime` and `toTime` (HH:mm, default the whole day). */
  private def period(q: Map[String, String]): Option[(LocalDate, LocalTime, LocalTime)] = for {
    day <- opt(q, "rh", parseDate, LocalDate.now)
    from <- opt(q, "fromTime", parseTime, LocalTime.MIN)
    to <- opt(q, "toTime", parseTime, LocalTime.of(23, 59))
  } yield (day, from, to)

  private def inPeriod(s: Sale, day: LocalDate, from: LocalTime, to: LocalTime): Boolean = {
    val m = s.time.toLocalTime.truncatedTo(ChronoUnit.MINUTES)
    s.time.toLocalDate == day && !m.isBefore(from) && !m.isAfter(to)
  }

  private def sold(t: Terminal, p: Sale => Boolean): Seq[Sale] =
    synchronized(sales.filter(s => s.tsN == t.tsN && s.kind == "sale" && !s.reversed && p(s)).toList)

  private def reportHead(t: Terminal, day: LocalDate, from: LocalTime, to: LocalTime): Reply = {
    val now = LocalDateTime.now.format(stampF)
    reply(t.print, Seq("mo" -> (months(day.getMonthValue - 1) + " " + day.getYear), "rh" -> day.format(dateF),
      "fromTime" -> from.format(timeF), "toTime" -> to.format(timeF), "rf" -> now, "dts" -> now))
  }

  private def rows(cells: Seq[Seq[String]]): Reply = for {
    (row, r) <- cells.zipWithIndex
    (cell, c) <- row.zipWithIndex
  } yield s"i${r + 1}.${c + 1}" -> cell

  private def sums(count: Int, total: Double): Reply =
    Seq("sum1" -> count.toString, "sum2" -> num(total), "sum3" -> num(total))

  /** Rows: what was sold (phone, card, product or voucher serial), time, amount. */
  private def detailReport(t: Terminal, service: String, q: Map[String, String]): Reply = period(q) match {
    case None => err("20")
    case Some((day, from, to)) =>
      val list = sold(t, s => s.service == service && inPeriod(s, day, from, to))
      def what(s: Sale): String = Seq("phN", "cN", "pname", "vsn").flatMap(k => s.keys.toMap.get(k)).headOption.getOrElse("")
      reply(reportHead(t, day, from, to),
        rows(list.map(s => Seq(what(s), s.time.toLocalTime.format(timeF), num(s.amount)))),
        sums(list.size, list.map(_.amount).sum))
  }

  /** Rows: service name, number of sales, amount; over all services of the terminal. */
  private def sumReport(t: Terminal, q: Map[String, String]): Reply = period(q) match {
    case None => err("20")
    case Some((day, from, to)) =>
      val list = sold(t, s => inPeriod(s, day, from, to))
      val byService = t.services.map(sv => sv -> list.filter(_.service == sv)).filter(_._2.nonEmpty)
      reply(reportHead(t, day, from, to),
        rows(byService.map { case (sv, l) => Seq(d.serviceName(sv), l.size.toString, num(l.map(_.amount).sum)) }),
        sums(list.size, list.map(_.amount).sum))
  }

  /** Rows: each day from `f` to `t` (default the last 7 days) and its amount. */
  private def weekReport(t: Terminal, q: Map[String, String]): Reply = {
    val end = opt(q, "t", parseDate, LocalDate.now)
    val start = end.flatMap(e => opt(q, "f", parseDate, e.minusDays(6)))
    (start, end) match {
      case (Some(f), Some(e)) if !f.isAfter(e) && ChronoUnit.DAYS.between(f, e) <= 366 =>
        val days = Iterator.iterate(f)(_.plusDays(1)).takeWhile(!_.isAfter(e)).toList
        val list = sold(t, s => !s.time.toLocalDate.isBefore(f) && !s.time.toLocalDate.isAfter(e))
        val now = LocalDateTime.now.format(stampF)
        reply(t.print, d.sub("week."), Seq("f" -> (f.format(dateF) + " - "), "t" -> e.format(dateF), "rf" -> now, "dts" -> now),
          rows(days.map(day => Seq(day.format(dateF), num(list.filter(_.time.toLocalDate == day).map(_.amount).sum)))),
          sums(list.size, list.map(_.amount).sum))
      case _ => err("20")
    }
  }

  /** Lampica month/day report: card purchases (ammr/amdr) and coupons (ammv/amdv) of that month or day. */
  private def lampicaReport(t: Terminal, service: String, q: Map[String, String], month: Boolean): Reply =
    opt(q, "rh", parseDate, LocalDate.now) match {
      case None => err("20")
      case Some(day) =>
        def in(s: Sale) = if (month) s.time.getYear == day.getYear && s.time.getMonth == day.getMonth else s.time.toLocalDate == day
        val list = synchronized(sales.filter(s => s.tsN == t.tsN && s.service == service && !s.reversed && in(s)).toList)
        def total(kind: String) = num(list.filter(_.kind == kind).map(_.amount).sum) + " KM"
        val p = if (month) "amm" else "amd"
        reply(t.print, Seq("rh" -> day.format(dateF), p + "r" -> total("sale"), p + "v" -> total("coupon"),
          "dts" -> LocalDateTime.now.format(stampF), "rf" -> LocalDateTime.now.format(stampF)))
    }

  /** Prodaja stock: rows product name, units in stock. */
  private def stock(t: Terminal, q: Map[String, String]): Reply = {
    val day = LocalDate.now
    val list = synchronized(d.products.values.toList.sortBy(_.name).map(p => Seq(p.name, p.stock.toString)))
    reply(reportHead(t, day, LocalTime.MIN, LocalTime.now), rows(list))
  }
}
