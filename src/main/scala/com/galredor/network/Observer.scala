package com.galredor.network

/**
 * A value that comes later: subsrcribe hands it to onNext, or its failure to onError, on the caller's
 * thread.
 */
trait Observer[T] { self =>

  def subsrcribe(onNext: T => Any, onError: Throwable => Any): Unit

  def flatMap[B](f: T => Observer[B]): Observer[B] = new Observer[B] {
    override def subsrcribe(onNext: B => Any, onError: Throwable => Any): Unit =
      self.subsrcribe(value => {
        val next = try Right(f(value)) catch { case e: Exception => Left(e) }
        next.fold(onError, _.subsrcribe(onNext, onError))
      }, onError)
  }
}

object Observer {

  /** Milliseconds a request waits for the server's reply. */
  var readTimeout = 30000

  def socket(ip: String, port: Int): SocketHost = new SocketHost(ip, port, Nil)

  def just[T](value: T): Observer[T] = new Observer[T] {
    override def subsrcribe(onNext: T => Any, onError: Throwable => Any): Unit = onNext(value)
  }
}
