/*
 * Bht home screen: gives HomeActivity the top-up and voucher activity classes and their short
 * service names.
 */
package com.galredor.bht

import com.galredor.common.HomeActivity
import javafx.scene.layout.StackPane

class BhtHomeActivity extends StackPane with HomeActivity {
  title = "Bht"

  def getTopUpActivityName: String = classOf[BhtTopupActivity].getName
  def getVoucherActivityName: String = classOf[BhtVoucherActivity].getName
  def getTopupShortName: String = "bhttu"
  def getVoucherShortName: String = "bhtv"
}
