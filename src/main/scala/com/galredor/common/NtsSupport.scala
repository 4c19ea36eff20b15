/*
 * Provides network and bookkeeping helpers to any class that also has a context. It builds a print
 * intent and a socket host preloaded with server address, terminal serial, password and optional
 * worker id. It also recognizes read timeouts, reports errors by log, toast and a return home, and
 * issues request codes kept in the store.
 */
package com.galredor.common

import com.brinevex.content.Intent
import com.galredor.network.Observer
import com.brinevex.activity.Toasts
import com.brinevex.activity.log.ActivityLogging
import com.brinevex.activity.context.ContextSupport
import java.net.SocketTimeoutException
import com.brinevex.application.ApplicationContext
import com.galredor.network.SocketHost

trait NtsSupport extends ActivityLogging{self:ContextSupport=>
	def getPrintIntent:Intent = {
		val intent = new Intent()
		intent.action = "PRINT"
		intent
	}
	
	/**
	 * Properties are refreshed first so the store reads see current settings. A missing address or
	 * port falls back to "" and 0. The password comes from the memory store, and workerId is added
	 * only when one is present.
	 */
	def getSocketHost:SocketHost = {
		ApplicationContext.context.refreshAppProperties
		val serverIp = context getStore() getString("serverIp", "")
		val serverPort = context getStore() getInt("serverPort", 0)
		val tsn = context getStore() getString("terminalSerialNumber", "")
		var result = Observer.socket(serverIp, serverPort) put ("tsN", tsn) put ("pass", context getMemoryStore() getString("pass", ""))
		ApplicationContext.context getWorkerId() foreach { workerId =>
			result = result put ("workerId", workerId)
		}
		result
	}
	
	/**
	 * True only for a SocketTimeoutException whose message starts with "read timed out", ignoring
	 * case; a timeout with any other message gives false.
	 */
	def isRTO(e:Throwable):Boolean = e.isInstanceOf[SocketTimeoutException] && e.getMessage().toLowerCase().startsWith("Read timed out".toLowerCase())
	
	protected def onError(e:Throwable) {
		log error (this, e)
		Toasts.showToast(e.getMessage())
		context getActivityManager() home()
	}
	
	/**
	 * Stored 999 becomes 1000 and wraps to 1, and an empty store reads 1 and returns 2. The value
	 * is saved before returning so the next call continues from it.
	 */
	def nextRequestCode:Int = {
		var next = context getStore() getInt("requestCode", 1)
		// request codes wrap around to 1 after 999
		next = next + 1 match {
			case next if next > 999 => 1
			case next => next
		}
		context getStore() putInt ("requestCode", next)
		context getStore() save()
		next
	}
}
