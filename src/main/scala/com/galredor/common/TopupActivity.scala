/*
 * Presents a menu of top-up operations for a concrete activity to specialize through overridable
 * getters, of which getServiceName must be supplied. Recharge and cancel start activities named by
 * those getters, and the two reports open dialogs. "Kopija" requests the last transaction over the
 * socket and prints it on success. onCreate fills the menu and shows it.
 */
package com.galredor.common

import javafx.scene.input.KeyEvent
import com.brinevex.content.Intent
import com.galredor.common.component.SumReportPane
import com.brinevex.component.menu.MenuPane
import com.brinevex.activity.Dialog
import com.brinevex.activity.Toasts
import javafx.scene.layout.StackPane
import com.galredor.common.component.TopupReportPane
import com.brinevex.system.service.print.javaprint.JavaPrint
import com.brinevex.component.menu.MenuItem

trait TopupActivity extends StackPane with NtsActivity{
	val menuPane: MenuPane = new MenuPane()
	
	val recharge:MenuItem = new MenuItem("Dopuna")
	val charge:MenuItem = new MenuItem("Storno")
	val last:MenuItem = new MenuItem("Kopija")
	val sumReport:MenuItem = new MenuItem("Sumarni")
	val detailReport:MenuItem = new MenuItem("Detaljni")
	
	def getCommandLast:String = ""
	def getTemplateLast:JavaPrint.PrintTemplate = null
	def getRechargeActivityName:String = null
	def getChargeActivityName:String = null
	def getCommandReportDetail:String = null
	def getOperaterName:String = null
	def getServiceName:String
	
	// Runs during trait construction; it only attaches a handler, and getCommandLast is read at
	// click time.
	init()
	recharge.setOnAction{e=>
		val intent = new Intent()
		intent.activityName = getRechargeActivityName
		context startActivity(intent)
	}
	charge.setOnAction{e=>
		val intent = new Intent()
		intent.activityName = getChargeActivityName
		context startActivity(intent)
	}
	detailReport.setOnAction{e=>
		Dialog.showDialog(new TopupReportPane(context, getCommandReportDetail, "Detaljni izvještaj", getOperaterName))
	}
	sumReport.setOnAction{e=>
		Dialog.showDialog(new SumReportPane(context, "rsA", "Sumarni izvještaj", null))
	}
	
	def init() {
		last.setOnAction{e=>
			// The command goes under "com"; failures print their stack trace and toast the
			// message.
			getSocketHost put("com", getCommandLast) subsrcribe(handleResponse, t=>{
				t.printStackTrace()
				Toasts.showToast(t.getMessage())
			})
		}
	}
	private def handleResponse(map:Map[String, String]) {
		// "30" means success: toast, print with the last-copy template, go home. Any other code,
		// or none (which becomes "Genericka greska"), is translated and toasted.
		map get("err") getOrElse("Genericka greska") match {
			case "30" => {
				Toasts.showToast("Uspiješna poslednja dopuna!")
				print(map, getTemplateLast, getServiceName, true)
				context getActivityManager() home()
			}
			case err => Toasts.showToast(context getTranslate() translate(err))
		}
	}
	
	def onCreate() {
		menuPane addMenu(recharge)
		// The cancel item appears only when a charge activity is named.
		if (getChargeActivityName != null)
			menuPane addMenu(charge)
		menuPane addMenu(last)
		menuPane addMenu(sumReport)
		menuPane addMenu(detailReport)
		
		setView(menuPane)
	}
	
	override def onKeyReleased(e:KeyEvent) = menuPane onKeyReleased(e)
}
