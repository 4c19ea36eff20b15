/*
 * Entry point: showToast sends a Toast, shown for 3000 ms by default, to the shared actor. Both
 * toast tasks use one executor.
 */
package com.brinevex.activity

import java.util.concurrent.Executors

/*
 * Sluzi za prikazivanje poruka tipa toast.
 */
object Toasts {

  val executor = Executors.newSingleThreadExecutor()
                     
  val toastActor = new ToastActor
  
  def showToast(message: String, sleep: Int = 3000) {
     toastActor.addMessage(Toast(message, sleep))
  }

  def shutdown = executor.shutdown()
}
