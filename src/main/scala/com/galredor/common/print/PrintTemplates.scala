/*
 * Shared receipt-template pieces and a digit-grouping helper for classes that print vouchers.
 */
package com.galredor.common.print

import com.brinevex.system.service.print.javaprint.TemplateBuilder

trait PrintTemplates {

  /**
   * A def, so every template below starts from a fresh builder.
   */
  def builder: TemplateBuilder = new TemplateBuilder

  // Inserts a space after the 4th, 8th and 11th characters
  def format4433(str: String): String = {
    val sb = new StringBuilder
    var counter = 1
    for (i <- 0 until str.length) {
      sb.append(str.charAt(i))
      i match {
        case 3 | 7 | 10 => {
          sb.append(" ")
        }
        case _ => Unit
      }
    }
    sb.toString
  }

  /**
   * Each value is one template fragment, binding the named response keys such as "tid" or "vc".
   */
  val dateTime = builder.line.param("dts")
  val address = builder.line.param("mn").text(",").param("pa")
  val distributor = builder.line.param("dn")
  val stornTransactionId = builder.line.text("ID stornirane transakcije").fontOffset(4).fontBold(true).line.param("stid").fontOffset(4).fontBold(true)
  val transactionId = builder.line.text("ID transakcije").line.param("tid").fontBold(true)
  val voucherCode = builder.line.text("14-znamenkasti kod:").line.param("vc").fontOffset(4).fontBold(true)
  val phoneNumber = builder.line.text("Broj telefona:").space(1).param("phN")
}
