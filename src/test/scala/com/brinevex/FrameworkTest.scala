/*
 * JUnit tests of the activity framework, run through TestApp's shared context with UI work wrapped
 * in its fx helper. Recorder logs lifecycle callbacks so the stack test can check their order
 * across open, back, home, remove and replaceHome. The other tests cover broadcasts, services,
 * stores, text-field filters and validators, forms, menu groups and translation. All tests share
 * one context, so the stack test puts back a home of the original class at its end.
 */
package com.brinevex

import javafx.scene.layout.StackPane

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import com.brinevex.TestApp._
import com.brinevex.activity.{Activity, Translate}
import com.brinevex.activity.builder.{ComponentBuilder, FormBuilder}
import com.brinevex.component.{CTextField, TextFieldListener}
import com.brinevex.component.menu.{MenuGroup, MenuItem, MenuPane}
import com.brinevex.content.{Intent, IntentFilter}
import com.brinevex.service.Service
import com.brinevex.system.store.{MemoryStore, PrefStore}

/**
 * A minimal activity that appends each lifecycle callback to calls, in order.
 */
class Recorder extends StackPane with Activity {
  var calls: List[String] = Nil
  def onCreate(): Unit = calls :+= "create"
  override def onResume(): Unit = calls :+= "resume"
  override def onPause(): Unit = calls :+= "pause"
  override def onStop(): Unit = calls :+= "stop"
}

/**
 * The framework creates the service from its class name, so the count lives in this object, where
 * the test can read it. It is never reset.
 */
object CountingService {
  var starts = 0
}

class CountingService extends Service {
  def start(): Unit = CountingService.starts += 1
  def stop(): Unit = {}
}

class FrameworkTest {

  /**
   * Starts a Recorder through an Intent and returns the activity that the manager reports as
   * current, which is the new one.
   */
  private def open(): Recorder = fx {
    val intent = new Intent
    intent.activityName = classOf[Recorder].getName
    context.startActivity(intent)
    context.getActivityManager().current.get.asInstanceOf[Recorder]
  }

  @Test
  def activityStackRunsTheLifecycle(): Unit = {
    val manager = context.getActivityManager()
    val home = fx { manager.home(); manager.current.get }
    val first = open()
    val second = open()
    // Opening the second activity paused the first without stopping it.
    assertEquals(List("create", "resume", "pause"), first.calls)
    fx(manager.back())
    assertEquals(List("create", "resume", "stop"), second.calls)
    // Back stops the top activity and resumes the one below without a second create.
    assertEquals(List("create", "resume", "pause", "resume"), first.calls)
    assertSame(first, current)
    fx(manager.home())
    assertSame(home, current)
    fx(manager.back())
    assertSame(home, current, "back at home does nothing")

    val top = open()
    // removeCurrentActivity ends the top activity with stop, just as back does.
    fx(manager.removeCurrentActivity())
    assertSame(home, current)
    assertEquals("stop", top.calls.last)

    val intent = new Intent
    intent.activityName = classOf[Recorder].getName
    fx(context.replaceHome(intent))
    val newHome = current.asInstanceOf[Recorder]
    assertNotSame(home, newHome)
    open()
    fx(manager.home())
    assertSame(newHome, current)
    fx(context.replaceHome({ val i = new Intent; i.activityName = home.getClass.getName; i }))
  }

  @Test
  def broadcastReachesOnlyMatchingReceivers(): Unit = {
    val activity = open()
    var got: List[String] = Nil
    val filter = new IntentFilter
    filter.addAction("A")
    // The receiver is tied to this activity and listens only for action "A".
    fx(activity.registerReceiver(filter, i => got :+= i.getString("v", "")))
    def send(action: String) = fx { val i = new Intent; i.action = action; i.putString("v", action); context.sendBroadcast(i) }
    send("B")
    send("A")
    assertEquals(List("A"), got)
    // Back stops the activity, and the test expects its receiver to be removed along with it.
    fx(context.getActivityManager().back())
    send("A")
    assertEquals(List("A"), got, "a stopped activity's receivers are gone")
  }

  @Test
  def serviceStartsOnceByName(): Unit = {
    val intent = new Intent
    intent.name = classOf[CountingService].getName
    // The second start with the same name must not start the service again.
    fx { context.startService(intent); context.startService(intent) }
    assertEquals(1, CountingService.starts)
  }

  @Test
  def storesKeepTypedValues(): Unit = {
    val store = new PrefStore
    store.putInt("testInt", 42)
    store.putFloat("testFloat", 1.5f)
    store.putBoolean("testBool", true)
    store.save()
    // A fresh PrefStore reads the saved values, so they outlive the instance that wrote them.
    val other = new PrefStore
    assertEquals(42, other.getInt("testInt", 0))
    assertEquals(1.5f, other.getFloat("testFloat", 0))
    assertTrue(other.getBoolean("testBool", false))
    store.putString("testInt", "x")
    // The string was put without save, yet the test expects other to see it and fall back to 7.
    assertEquals(7, other.getInt("testInt", 7), "an unreadable number gives the default")
    val memory = new MemoryStore
    assertEquals("d", memory.getString("k", "d"))
  }

  @Test
  def textFieldListenerFiltersAndValidates(): Unit = fx {
    val field = new CTextField
    val listener = new TextFieldListener(field, "bad")
    field.textProperty().addListener(listener)
    // The filters allow at most two decimals, between 1 and 50. As the asserts show, a change they
    // refuse leaves the previous text in place.
    listener.filters().double(2).and().minValue(1).and().maxValue(50)
    listener.validators().nonEmpty()
    field.setText("12.5")
    field.setText("12.555")
    assertEquals("12.5", field.getText, "too many decimals")
    field.setText("51")
    assertEquals("12.5", field.getText, "over the maximum")
    field.setText("a")
    assertEquals("12.5", field.getText)
    assertTrue(listener.validate())
    // The filters let the empty string in, and only the nonEmpty validator turns it down.
    field.setText("")
    assertFalse(listener.validate(), "empty is refused by nonEmpty")

    val phone = new CTextField
    val phoneListener = new TextFieldListener(phone, "bad")
    phone.textProperty().addListener(phoneListener)
    phoneListener.filters().int().and().maxLength(3)
    phoneListener.validators().nonEmpty().and().minLength(2)
    // "1234" breaks maxLength 3, so the text stays at the earlier empty value.
    phone.setText("1234")
    assertEquals("", phone.getText)
    phone.setText("1")
    assertFalse(phoneListener.validate())
  }

  @Test
  def formPaneWritesAndReadsTypedValues(): Unit = fx {
    val store = new MemoryStore
    val form = new FormBuilder()
      .field("n", "N", "int", "N mora biti broj!")
      .field("f", "F", "float", "F mora biti broj!")
      .radio("r", "R", "")
      .combo("c", "C", "", List("a", "b"))
      .form
    val pane = new ComponentBuilder(store).form(form)
    pane.field("n").setText("5")
    pane.field("f").setText("0.5")
    pane.radio("r").setSelected(true)
    pane.combo("c").getSelectionModel.select("b")
    // toModel writes every field to the store, and the radio is saved as the string "true".
    assertTrue(pane.toModel().get)
    assertEquals(5, store.getInt("n", 0))
    assertEquals(0.5f, store.getFloat("f", 0))
    assertEquals("true", store.getString("r", ""))
    assertEquals("b", store.getString("c", ""))

    pane.field("n").setText("x")
    pane.field("f").setText("2")
    // With "x" in the int field, toModel fails with that field's message and writes nothing, not
    // even the valid "2".
    assertEquals("N mora biti broj!", pane.toModel().failed.get.getMessage)
    assertEquals((false, "N mora biti broj!"), pane.validate())
    assertEquals(0.5f, store.getFloat("f", 0), "nothing is written when a field is wrong")
    assertTrue(pane.toModel(pane.select("f")).get)
    assertEquals(2f, store.getFloat("f", 0))

    val again = new ComponentBuilder(store).form(form)
    // fromModel fills a new pane from the same store.
    again.fromModel().get
    assertEquals("5", again.field("n").getText)
    assertTrue(again.radio("r").isSelected)
    assertEquals("b", again.combo("c").getValue)
  }

  @Test
  def menuGroupShowsOnlyItsItemsAndBackShowsAll(): Unit = fx {
    val pane = new MenuPane
    val group = new MenuGroup("G")
    group.addItem(new MenuItem("a"))
    pane.addMenu(new MenuItem("x"))
    pane.addMenu(group)
    def shown = texts(pane.tilePane)
    // Opening the group shows only its items in the tile pane.
    pane.actionMenu(group)
    assertEquals(List("a"), shown)
    assertSame(pane.tilePane, pane.getContent)
    pane.back()
    assertEquals(List("x", "G"), shown)
  }

  @Test
  def translateFallsBackToTheKey(): Unit = {
    val translate = new Translate("messages.properties")
    assertEquals("Pogrešna lozinka!", translate.translate("12"))
    // A key with no entry comes back as itself.
    assertEquals("777", translate.translate("777"))
  }
}
