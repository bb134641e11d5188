package com.welvitro.mobile.train;

/**
 * A frame marker for the page threads: start() is called when a frame is requested, and run(),
 * handed to Display.callSerially after repaint(), when it has been served. rate is the frame rate
 * (frames per second) that the last frame gives. The label only names the marker.
 */
public class Command3 implements Runnable {
   public float rate;
   private long startMs;

   public Command3(String label) {
   }

   public void start() {
      startMs = System.currentTimeMillis();
   }

   public void run() {
      rate = 1000f / Math.max(1, System.currentTimeMillis() - startMs);
   }
}
