package com.galredor.lampica

import com.brinevex.activity.{Dialog, Toasts}
import com.galredor.lampica.print.LampicaVoucherTemplates

/**
 * A coupon for the typed card: the server turns the card's points into the coupon's amount.
 */
class LampicaCouponActivity extends LampicaCardActivity {

  title = "Lampica kupon"

  override def onCard(cardNumber: String): Unit =
    if (Dialog.showYesNoDialog(s"Kupon za karticu $cardNumber?"))
      getSocketHost.put("com", "couponLamp").put("cN", cardNumber).subsrcribe(map =>
        map.get("err").getOrElse("Genericka greska") match {
          case "30" =>
            printAll(map, LampicaVoucherTemplates.RECHARGE, LampicaVoucherTemplates.RECHARGE_SHORT, "lamp")
            context.getActivityManager.home()
          case err => Toasts.showToast(context.getTranslate.translate(err))
        }, onError)
}
