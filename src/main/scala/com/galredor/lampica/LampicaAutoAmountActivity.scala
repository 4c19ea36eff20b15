package com.galredor.lampica

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeTopupAmountActivity
import com.galredor.lampica.print.LampicaTemplates
import com.galredor.network.SocketHost

/**
 * A Lampica purchase for the card that was swiped: the cashier types the amount.
 */
class LampicaAutoAmountActivity extends RechargeTopupAmountActivity {

  title = "Lampica kupovina"

  override def getCommand: String = "rechargeLamp"
  override def getCheckCommand: String = "checkLamp"
  override def getTemplateShort: PrintTemplate = LampicaTemplates.RECHARGE_SHORT
  override def getMaxAmount: Double = 1000
  override def getDialogText: String = s"Kupovina za karticu ${cardNumber}?"
  def getServiceName: String = "lamp"

  def cardNumber: String = intent.getString("cardNumber", "")

  override def getSocketHost: SocketHost = super.getSocketHost.put("cN", cardNumber)

  /** The receipt is built from the reply, as it depends on the card's spending level. */
  override def printAll(map: Map[String, Object], template: PrintTemplate, templateShort: PrintTemplate, service: String): Unit =
    super.printAll(map, LampicaTemplates.RECHARGE(map.mapValues(_.toString)), templateShort, service)
}
