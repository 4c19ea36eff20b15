/*
 * Builds the xBon voucher receipt layouts on the inherited builder from reusable line fragments,
 * each a chain of text, named parameters ("amt", "vc", "vsn", "edt") and font settings. RECHARGE,
 * RECHARGE_SHORT and LAST join these fragments in print order, and LAST is the template
 * XBonVoucherActivity returns for reprinting the last voucher.
 */
package com.galredor.xbon.standard.print

import com.brinevex.system.service.print.javaprint.JavaPrint
import com.galredor.common.print.PrintTemplates

object XBoneVoucherTemplates extends PrintTemplates {

    import JavaPrint._

    val header = builder.line.text("xBon").fontOffset(10).fontBold(true)

    val price = builder.line.text("xBon ").param("amt").fontOffset(2).fontBold(true).space(1).text("KM").fontOffset(2).fontBold(true)
    /**
     * Overrides the inherited voucherCode line. The "vc" value goes through toString and
     * format4433, and a missing key prints an empty string instead of failing.
     */
    override val voucherCode = builder.line.text("Kod:").line.custom((map: Map[String, Object]) => {
        map.get("vc").map((vc: Object) => {
            format4433(vc.toString)
        }).getOrElse("")
    }).fontOffset(4).fontBold(true)

    val serialNumber = builder.line.text("Serijski broj: ").param("vsn")

    val validUntil = builder.line.text("Neaktivirani kod vrijedi do:").line.param("edt")

    val additionalInfo = builder.line.text("Informacije na:www.voucher-info.example")

    val price2 = builder.line.text("Cijena ").fontBold(true).space(1).param("amt").fontBold(true).text("KM").fontBold(true)

    val RECHARGE: PrintTemplate = builder
        .add(header)
        .add(address)
        .add(dateTime)
        .add(price)
        .add(voucherCode)
        .add(serialNumber)
        .add(validUntil)
        .add(additionalInfo)
        .add(price2)
        .line.template

    /**
     * Omits the code, expiry, info and second price lines, keeping only the header, address, time,
     * price and serial number.
     */
    val RECHARGE_SHORT: PrintTemplate = builder
        .add(header)
        .add(address)
        .add(dateTime)
        .add(price)
        .add(serialNumber)
        .line.template

    val LAST: PrintTemplate = builder
        .add(header)
        .line.text("Kopija posljednjeg bona").fontOffset(2).fontBold(true)
        .add(address)
        .add(dateTime)
        .add(price)
        .add(voucherCode)
        .add(serialNumber)
        .add(validUntil)
        .add(price2)
        .line.template
}
