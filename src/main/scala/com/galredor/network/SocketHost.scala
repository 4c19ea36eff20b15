/*
 * On each subsrcribe, opens a new socket, writes the collected key=value fields and turns the
 * reply lines into a map. The call blocks until the reply arrives or fails, and any failure goes
 * to onError.
 */
package com.galredor.network

import java.io.{BufferedReader, InputStreamReader, OutputStreamWriter}
import java.net.{InetSocketAddress, Socket}
import java.nio.charset.StandardCharsets.UTF_8

/**
 * A request to the NTS server. Request and reply are each a block of key=value lines ended by an empty
 * line.
 */
class SocketHost(ip: String, port: Int, fields: List[(String, String)]) extends Observer[Map[String, String]] {

  /**
   * Builds a new host with the field added last and leaves this one unchanged, so one host can
   * seed several requests.
   */
  def put(key: String, value: String): SocketHost = new SocketHost(ip, port, fields :+ (key -> value))

  override def subsrcribe(onNext: Map[String, String] => Any, onError: Throwable => Any): Unit = {
    val reply = try Right(send()) catch { case e: Exception => Left(e) }
    reply.fold(onError, onNext)
  }

  private def send(): Map[String, String] = {
    val socket = new Socket
    try {
      socket.connect(new InetSocketAddress(ip, port), Observer.readTimeout)
      socket.setSoTimeout(Observer.readTimeout)
      val out = new OutputStreamWriter(socket.getOutputStream, UTF_8)
      fields.foreach { case (key, value) => out.write(s"$key=$value\n") }
      out.write("\n")
      out.flush()
      val in = new BufferedReader(new InputStreamReader(socket.getInputStream, UTF_8))
      // Each line is split at its first "=", so "a=b=c" gives a -> "b=c", and a line without "="
      // gives an empty value. When a key repeats, toMap keeps the last value.
      Iterator.continually(in.readLine()).takeWhile(line => line != null && line.nonEmpty)
        .map(_.split("=", 2)).map(kv => kv(0) -> (if (kv.length > 1) kv(1) else "")).toMap
    } finally socket.close()
  }
}
