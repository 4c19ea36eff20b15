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
          messages match {
	        case head::_ => 
	          try receive(head)
	          // Drops the head from the queue as it is now (a message added during receive stays), also
	          // when receive fails, so a failing message does not block the queue.
	          finally BrinevexActor.this.synchronized { messages = messages.tail }
	         case Nil =>
	      }
       }catch {
         case ex:Exception =>
             log.error(ex)
             ex.printStackTrace()
       }      
     }
  }  
}
