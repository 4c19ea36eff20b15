package com.brinevex.system.service.card

import javafx.event.EventHandler
import javafx.scene.input.KeyEvent

import com.brinevex.application.ApplicationContext
import com.brinevex.content.{Intent, IntentFilter}
import com.brinevex.service.Service

/**
 * Reads the keyboard-wedge card reader: a swipe types track 2 as ";<digits>?" into the window. The
 * activity registered (REGISTER_CARD_APP) for the card number's prefix is started with the number.
 */
class CardService extends Service {

  private var apps = Map[String, String]()

  private var track: Option[StringBuilder] = None

  private val keyFilter = new EventHandler[KeyEvent] {
    override def handle(e: KeyEvent): Unit = cardKey(e.getCharacter, () => e.consume())
  }

  override def start(): Unit = {
    val filter = new IntentFilter
    filter.addAction("REGISTER_CARD_APP")
    registerReceiver(filter, intent =>
      apps += intent.getString("startCardNumber", "") -> intent.getString("appName", null))
    ApplicationContext.context.scene.addEventFilter(KeyEvent.KEY_TYPED, keyFilter)
  }

  override def stop(): Unit = ApplicationContext.context.scene.removeEventFilter(KeyEvent.KEY_TYPED, keyFilter)

  /** Takes one typed character; the characters of a swipe are consumed. */
  def cardKey(character: String, consume: () => Unit): Unit = (character, track) match {
    case (";", _) =>
      track = Some(new StringBuilder)
      consume()
    case ("?", Some(number)) =>
      track = None
      consume()
      swiped(number.toString)
    case (digit, Some(number)) if digit.nonEmpty && digit.forall(_.isDigit) =>
      number.append(digit)
      consume()
    case _ => track = None
  }

  private def swiped(cardNumber: String): Unit =
    apps.find { case (prefix, _) => cardNumber.startsWith(prefix) }.foreach { case (_, appName) =>
      val intent = new Intent
      intent.activityName = appName
      intent.putString("cardNumber", cardNumber)
      context.startActivity(intent)
    }
}
