/*
 * Installs a tray icon for the application, whose mixing-in class supplies showStage. Clicking the
 * icon or the bold open item runs showStage on the JavaFX thread; the exit item stops JavaFX,
 * removes the icon and ends the JVM. Setup errors are printed and swallowed, leaving no icon.
 */
package com.brinevex.activity

import java.awt.event.{ActionEvent, ActionListener}
import java.awt.{Font, MenuItem, PopupMenu, SystemTray, Toolkit, TrayIcon}
import java.util.Timer

import javafx.application.Platform
import javax.swing.ImageIcon

trait SystemTraySupport {

  def showStage(): Unit

  val notificationTimer = new Timer()

  def addAppToTray(): Unit = {
    try {
      Toolkit.getDefaultToolkit()

      // Execution continues past Platform.exit here; getSystemTray then throws on unsupported
      // platforms and control lands in the catch below.
      if (!SystemTray.isSupported()) {
        System.out.println("No system tray support, application exiting.")
        Platform.exit()
      }

      val tray = SystemTray.getSystemTray

      val image = new ImageIcon(
        Thread
          .currentThread
          .getContextClassLoader
          .getResource("bsi-icon32.gif")
      )
        .getImage()

      val trayIcon = new TrayIcon(image)

      trayIcon.addActionListener(new ActionListener() {
        override def actionPerformed(e: ActionEvent): Unit = {
          // AWT listeners fire on the AWT event thread, so the stage work is queued onto the
          // JavaFX application thread.
          Platform.runLater(new Runnable() {
            def run(): Unit = {
              showStage()
            }
          })
        }
      })

      val openItem = new MenuItem("Otvori aplikaciju")
      openItem.addActionListener(new ActionListener() {
        override def actionPerformed(e: ActionEvent): Unit = {
          Platform.runLater(new Runnable() {
            def run(): Unit = {
              showStage()
            }
          })
        }
      })
      val defaultFont = Font.decode(null)
      val boldFont = defaultFont.deriveFont(Font.BOLD)
      openItem.setFont(boldFont)
      val exitItem = new MenuItem("Exit")
      exitItem.addActionListener(new ActionListener() {
        override def actionPerformed(e: ActionEvent): Unit = {
          println("calling exit!")
          Platform.exit()
          tray.remove(trayIcon)
          // Platform.exit alone does not end the AWT threads the tray uses, so the JVM is
          // terminated explicitly.
          System.exit(0)
        }
      })
      val popup = new PopupMenu
      popup.add(openItem)
      popup.addSeparator()
      popup.add(exitItem)
      trayIcon.setPopupMenu(popup)
      tray.add(trayIcon)
    } catch {
      case e: Exception =>
        System.out.println("Unable to init system tray")
        e.printStackTrace()
    }
  }
}
