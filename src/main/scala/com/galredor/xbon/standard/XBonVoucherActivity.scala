/*
 * Voucher screen for the xBon service. It is a JavaFX StackPane that mixes in VoucherActivity and
 * supplies the service name, the command strings and the last-voucher print template. When the
 * recharge control fires, it opens the recharge screen.
 */
package com.galredor.xbon.standard

import com.brinevex.content.Intent
import com.brinevex.system.service.print.javaprint.JavaPrint
import com.galredor.common.VoucherActivity
import com.galredor.xbon.standard.print.XBoneVoucherTemplates
import javafx.scene.layout.StackPane

class XBonVoucherActivity extends StackPane with VoucherActivity {

    title = "xBon Voucher"

    // The target activity is named by its class name, so a rename of XBonRechargeVoucherActivity
    // breaks compilation here instead of at runtime.
    recharge.setOnAction(e => {
        val intent = new Intent()
        intent.activityName = classOf[XBonRechargeVoucherActivity].getName()
        context.startActivity(intent)
    })

    override def getCommandLast: String = {
        return "lNv"
    }

    override def getTemplateLast: JavaPrint.PrintTemplate = {
        return XBoneVoucherTemplates.LAST
    }

    override def getCommandReportDetail: String = {
        return "rdNv"
    }

    def getServiceName: String = {
        return "xBon"
    }
}
