/*
 * Gives HomeActivity the class names of the Eronet top-up and voucher screens, taken with classOf,
 * and their short names "erot" and "ero".
 */
package com.galredor.eronet

import com.galredor.common.HomeActivity
import javafx.scene.layout.StackPane

class EronetHomeActivity extends StackPane with HomeActivity {
  title = "Eronet"

  def getTopUpActivityName: String = classOf[EronetTopupActivity].getName
  def getVoucherActivityName: String = classOf[EronetVoucherActivity].getName
  def getTopupShortName: String = "erot"
  def getVoucherShortName: String = "ero"
}
