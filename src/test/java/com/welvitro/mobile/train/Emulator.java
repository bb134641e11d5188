package com.welvitro.mobile.train;

import javax.microedition.midlet.MIDlet;

import org.microemu.app.Headless;

/**
 * Test helper: sets up MicroEmulator's device once, without a window, so that lcdui Image,
 * Graphics and Font and the RMS record stores (kept in memory) work in tests. It is also the
 * empty MIDlet that the emulator starts.
 */
public class Emulator extends MIDlet {
   private static boolean started;

   public static synchronized void start() {
      if (!started) {
         Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", Emulator.class.getName() });
         started = true;
      }
   }

   protected void startApp() {
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
   }
}
