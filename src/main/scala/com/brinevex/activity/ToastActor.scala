/*
 * Serialises toasts so that only one is on screen at a time. A Toast is shown at once when none is
 * showing; otherwise it is queued. ShowToast, sent when a toast closes, shows the next queued
 * toast or clears showing when the queue is empty.
 */
package com.brinevex.activity

class ToastActor extends BrinevexActor {
    
  var toasts:List[Toast]=Nil
  
  /**
   * Both fields change only inside receive, which runs on the single dispatcher thread.
   */
  var showing=false;
  
  def receive: PartialFunction[AnyRef, Unit] = {
     case ShowToast => {
       log.info("dobio poruku ShowToast")
       log.info("broj poruka za prikazivanje "+toasts)
       toasts match {
         case head::tail =>
           Toasts.executor.submit(new ShowTastTask(head))
           toasts=tail
           log.info("broj poruka za prikazivanje nakon ShowTastTask "+toasts)
        case Nil =>
           showing=false          
       }
     }
     case toast: Toast => {
       log.info("dobio poruku Toast")
       if(showing){
         log.info("Trenutno se radi prikazivanje pa stavljamo toast u queue")
         toasts:+=toast 
         log.info("broj poruka nakon stavljanja u queue "+toasts)
       }else{
         log.info("Trenutno se ne radi prikazivanje pa se zahteva ShowTastTask")
         showing=true
         Toasts.executor submit(new ShowTastTask(toast))
       }       
     }
     case any => {
       log.info("nepoznata poruka "+any)
       println("nepoznata poruka "+any)
     }
  }    
}
