package com.brinevex.activity

import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import com.brinevex.activity.log.ActivityLogging

object BrinevexActor {
   /**
    * Every actor shares this one thread, so messages from all actors are handled one at a time, in
    * submission order.
    */
   val  dispatcher:ExecutorService=Executors.newSingleThreadExecutor()   
}
  
trait BrinevexActor extends ActivityLogging{
  
  private var messages:List[AnyRef]=Nil
  
  protected def receive:PartialFunction[AnyRef, Unit]
   
  def addMessage(msg:AnyRef): Unit = {
    synchronized {
      messages:+=msg
      // Each message gets one run, and each run handles only the message at the head of the queue.
      BrinevexActor.dispatcher.submit(new RunActor())
    }
  }  
  
  // obradjuje prvu poruku iz reda
  private class RunActor extends Runnable{
     override def run() = {
       try {
          // The head is taken under the lock, so a message added while receive runs stays queued.
          val head = BrinevexActor.this.synchronized {
            val head = messages.headOption
            messages = messages.drop(1)
            head
          }
          head.foreach(receive)
       }catch {
         case ex:Exception =>
             log.error(ex)
             ex.printStackTrace()
       }      
     }
  }  
}
