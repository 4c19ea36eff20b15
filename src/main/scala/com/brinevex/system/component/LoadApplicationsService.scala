/*
 * Answers two broadcast requests with the same fixed list of application metadata. On start it
 * registers a receiver for ALLOWED_APPS, which stores the incoming services string, and one for
 * GET_APPS, which does not change it. Both reply with a LOAD_APPLICATION broadcast holding the
 * prebuilt list and the services value they share. Until an ALLOWED_APPS request arrives, GET_APPS
 * replies carry an empty string.
 */
package com.brinevex.system.component

import com.brinevex.service.Service
import com.brinevex.content.Intent
import com.brinevex.content.IntentFilter
import com.brinevex.application.meta.ApplicationMeta
import com.brinevex.application.meta.Type

class LoadApplicationsService() extends Service {

  /**
   * Built once when the service is constructed, so every reply carries the same list instance.
   */
  private val appMetas = createAppMetas

  override def start(): Unit = {
    registerAllowedApps()
    registerGetApps()
  }
  
  /**
   * Shared by both receivers: written only by the ALLOWED_APPS handler and read by both replies.
   */
  private var services: String = ""
  
  private def registerAllowedApps():Unit = {
     val intentFilter = new IntentFilter()
     intentFilter.addAction("ALLOWED_APPS")
     
     registerReceiver(intentFilter,  (i: Intent) => {
        // A request without a services entry sets this to null, and that null is then sent in this
        // reply and in every later GET_APPS reply.
        services = i.getString("services", null);
        
        val intent = new Intent()
        intent.putValue("apps", appMetas)
        intent.putString("services", services)
        intent.action= "LOAD_APPLICATION"
        
        context.sendBroadcast(intent)
      })
  }
  
  private def registerGetApps():Unit = {
     val intentFilter = new IntentFilter()
     intentFilter.addAction("GET_APPS")
     
     // Replies from the last stored services value without changing it.
     registerReceiver(intentFilter,  (i: Intent) => {
        val intent = new Intent()
        intent.putValue("apps", appMetas)
        intent.putString("services", services)
        intent.action= "LOAD_APPLICATION"
        
        context.sendBroadcast(intent)
      })
  }

  override def stop(): Unit = {}

  /**
   * Builds the list by appending, so the list keeps the order of the append calls below.
   */
  private def createAppMetas(): List[ApplicationMeta] = {
    var result: List[ApplicationMeta] = Nil

    val mtelMeta = new ApplicationMeta("Mtel",
      "com.galredor.mtel.MtelTopupActivity", Type.APPLICATION, List("mtel"))
    val eronetMeta = new ApplicationMeta("Eronet",
      "com.galredor.eronet.EronetHomeActivity", Type.APPLICATION, List("ero", "erot"))
    val bhtMeta = new ApplicationMeta("Bht",
      "com.galredor.bht.BhtHomeActivity", Type.APPLICATION, List("bhtv", "bhttu"))
    val halooMeta = new ApplicationMeta("Haloo",
      "com.galredor.haloo.HalooHomeActivity", Type.APPLICATION, List("haloo", "halt"))
    val iziMobilMeta = new ApplicationMeta("Izi Mobil",
      "com.galredor.izi.IziTopupActivity", Type.APPLICATION, List("izi"))
    val happyMeta = new ApplicationMeta("Happy",
      "com.galredor.happy.HappyHomeActivity", Type.APPLICATION, List("hapv", "haptu"))
    val xboneStandardMeta = new ApplicationMeta("XBon",
      "com.galredor.xbon.standard.XBonVoucherActivity", Type.APPLICATION, List("xBon"))
    val xboneSmsMeta = new ApplicationMeta("XBon",
      "com.galredor.xbon.sms.XBonVoucherActivity", Type.APPLICATION, List("xBon1"))
    val lampicaMeta = new ApplicationMeta("Lampica",
      "com.galredor.lampica.LampicaHomeActivity", Type.APPLICATION, List("lamp"))
    val lampicaMeta2 = new ApplicationMeta("Lampica",
      "com.galredor.lampica.LampicaHomeActivity", Type.APPLICATION)
    val klikerMeta = new ApplicationMeta("Kliker",
      "com.galredor.kliker.standard.KlikerVoucherActivity", Type.APPLICATION, List("spiner"))
    val psellMeta = new ApplicationMeta("Prodaja",
      "com.galredor.sale.SaleHomeActivity", Type.APPLICATION, List("psell"))
    val aboneMeta = new ApplicationMeta("ABon",
      "com.galredor.abon.standard.ABonVoucherActivity", Type.APPLICATION, List("aBon"))

    // The order of these ten appends is the order of the apps in every broadcast list.
    result = result :+ eronetMeta
    result = result :+ mtelMeta
    result = result :+ bhtMeta
    result = result :+ halooMeta
    result = result :+ xboneStandardMeta
    result = result :+ aboneMeta
    result = result :+ xboneSmsMeta
    result = result :+ lampicaMeta
    result = result :+ klikerMeta
    result = result :+ psellMeta

    result
  }

}
