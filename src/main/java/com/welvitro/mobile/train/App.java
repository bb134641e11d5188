package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The one lcdui Canvas the MIDlet makes current. It shows one ScreenCanvas page at a time
 * (showScreen), paints it through a Graphics2 and hands key and pointer events to it.
 */
public class App extends Canvas {
   public static final App canvas = new App();
   public static final App instance = canvas;
   public static final App screen = canvas;
   /**
    * The MIDlet's Display, set at start; threads post repaints through callSerially.
    */
   public static Display display;
   public static boolean debug;
   /**
    * Read by StrokeRecorder's edge checks, which have no effect either way.
    */
   public static boolean ignoreBounds;
   /**
    * The page being shown.
    */
   public static ScreenCanvas currentScreen;

   /**
    * When ScreenManager last replaced a page, in TFile.nanoTimeMs units.
    */
   public long lastScreenChange;

   private Vector commands = new Vector();
   private int downX, downY, lastX, lastY;
   private boolean dragged;

   /**
    * Makes the page the one painted and given input; transition is 0 for a new page, 1 going
    * back and 2 for a replacement.
    */
   public void showScreen(ScreenCanvas page, int transition) {
      currentScreen = page;
      requestRepaint();
   }

   public void requestRepaint() {
      repaint();
   }

   public void repaintArea(int x, int y, int width, int height) {
      repaint(x, y, width, height);
   }

   public void repaintAll() {
      repaint();
   }

   /**
    * Lets go of the page shown, so that it can be collected before the next one comes.
    */
   public void releaseResources() {
      currentScreen = null;
   }

   public void addCommand(Command command) {
      super.addCommand(command);
      if (!commands.contains(command)) {
         commands.addElement(command);
      }
   }

   /**
    * Removes every command added through addCommand.
    */
   public void clearCommands() {
      for (int i = 0; i < commands.size(); i++) {
         removeCommand((Command) commands.elementAt(i));
      }
      commands.removeAllElements();
   }

   protected void paint(Graphics g) {
      ScreenCanvas page = currentScreen;
      if (page != null) {
         page.paintScreen(new Graphics2(g));
      }
   }

   protected void keyPressed(int keyCode) {
      ScreenCanvas page = currentScreen;
      if (page != null) {
         page.keyPressed(keyCode);
      }
   }

   protected void pointerPressed(int x, int y) {
      ScreenCanvas page = currentScreen;
      downX = lastX = x;
      downY = lastY = y;
      dragged = false;
      if (page != null) {
         page.pointerDownTime = TFile.nanoTimeMs();
         // Raw coordinates, as pointerDragged compares them with its own.
         page.pointerDownPos = new Point(x, y);
         page.pointerPressed(x, y);
      }
   }

   protected void pointerDragged(int x, int y) {
      ScreenCanvas page = currentScreen;
      int dx = x - lastX, dy = y - lastY;
      lastX = x;
      lastY = y;
      // The same 15 pixels after which a page starts scrolling.
      if (Math.abs(x - downX) > 15 || Math.abs(y - downY) > 15) {
         dragged = true;
      }
      if (page != null) {
         page.pointerDragged(x, y, dx, dy);
      }
   }

   /**
    * A release where the pointer went down is a click (handleClick); after a drag the page gets
    * the drag from the press point to the release point (dragDrop).
    */
   protected void pointerReleased(int x, int y) {
      ScreenCanvas page = currentScreen;
      if (page != null) {
         page.pointerReleased(x, y);
         if (dragged) {
            page.dragDrop(downX, downY, x, y);
         } else {
            page.handleClick(x, y);
         }
      }
   }

   protected void sizeChanged(int width, int height) {
      ScreenCanvas page = currentScreen;
      if (page != null) {
         page.setWidth(width);
         page.setHeight(height);
         page.onSizeChanged(width, height);
      }
   }
}
