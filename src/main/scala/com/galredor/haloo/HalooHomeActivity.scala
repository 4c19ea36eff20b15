/*
 * Gives HomeActivity the class names of the Haloo top-up and voucher screens, taken with classOf,
 * and their short names "halt" and "haloo".
 */
package com.galredor.haloo

import com.galredor.common.HomeActivity
import javafx.scene.layout.StackPane

class HalooHomeActivity extends StackPane with HomeActivity {
  title = "Haloo"

  def getTopUpActivityName: String = classOf[HalooTopupActivity].getName
  def getVoucherActivityName: String = classOf[HalooVoucherActivity].getName
  def getTopupShortName: String = "halt"
  def getVoucherShortName: String = "haloo"
}
