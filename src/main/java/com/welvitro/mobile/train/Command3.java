package com.welvitro.mobile.train;

/**
 * A frame marker for the page threads: start() is called when a frame is requested, and run(),
 * handed to Display.callSerially after repaint(), when it has been served. rate is the frame rate
 * (frames per second): one second over the time between the last two frames served.
 */
public class Command3 implements Runnable {
   public float rate;
   private long servedMs;

   public Command3(String label) {
   }

   public void start() {
   }

   public void run() {
      long now = System.currentTimeMillis();
      if (servedMs > 0) {
         rate = 1000f / Math.max(1, now - servedMs);
      }
      servedMs = now;
   }
}
