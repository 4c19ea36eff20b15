/*
 * A JavaFX pane that supplies the ABon-specific title, command names, print template and service
 * name to the shared voucher screen, and adds a recharge launcher.
 */
package com.galredor.abon.standard

import com.brinevex.content.Intent
import com.galredor.abon.standard.print.ABoneVoucherTemplates
import com.galredor.common.VoucherActivity
import javafx.event.ActionEvent
import javafx.scene.{layout => jfxsl}

class ABonVoucherActivity extends jfxsl.StackPane with VoucherActivity {
 
  
  title = "ABon Voucher"
 
  // opens the voucher recharge screen
  recharge.setOnAction { e: ActionEvent =>
    val intent = new Intent
    // The target screen is identified by its fully qualified class name, so renaming or moving
    // that class stays in step automatically.
    intent.activityName = classOf[ABonRechargeVoucherActivity].getName
    context.startActivity(intent)
  
    
  }
 
    override def getCommandLast = "lastABon"
    override def getTemplateLast = ABoneVoucherTemplates.LAST
    
    override def getCommandReportDetail = "detailReportABon"
    
    def getServiceName = "aBon"
    
  

}
