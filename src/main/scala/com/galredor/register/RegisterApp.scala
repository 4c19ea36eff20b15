/*
 * Sends a "reg" request with the serial number when the terminal is not yet registered, and
 * records a successful reply in the store.
 */
package com.galredor.register

import com.brinevex.activity.context.Context
import com.brinevex.activity.log.ActivityLogging
import com.galredor.network.Observer

/**
 * Registers the terminal with the server under the serial number typed in System settings.
 */
class RegisterApp(context: Context) extends ActivityLogging {

  /**
   * Returns the stored flag at once when the terminal is already registered or the serial is
   * empty. Otherwise the reply comes back synchronously, so registered is updated before it is
   * returned; an "err" reply or a failure leaves it false.
   */
  def register: Boolean = {
    val store = context.getStore()
    val serial = store.getString("userSerialNumber", "")
    var registered = store.getBoolean("registered", false)
    if (!registered && serial.nonEmpty)
      Observer.socket(store.getString("serverIp", ""), store.getInt("serverPort", 0))
        .put("com", "reg")
        .put("tsN", serial)
        .subsrcribe(map => if (!map.contains("err")) {
          store.putString("terminalSerialNumber", serial)
          store.putBoolean("registered", true)
          store.save()
          registered = true
        } else log.info("registracija odbijena " + map("err")), e => log.error(e))
    registered
  }
}
