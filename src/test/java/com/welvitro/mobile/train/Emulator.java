package com.welvitro.mobile.train;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;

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

   /**
    * Sets the emulator up for pages shown on App's canvas: App's display, and the theme values
    * that the pages read, as the program's controller puts them.
    */
   public static void startPages() {
      start();
      App.display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
      int[] values = { 1003, 0xAAAAAA, 1011, 0, 1012, 0xFFFFFF, 1013, 0x1820FF, 1014, 0xFFFFFF, 1015, 0,
            1016, 0xFFFFFF, 1017, 0x1820FF, 1018, 0xFFFFFF, 1019, 0x1820CC, 1050, 0xFFFFFF, 1051, 0,
            1101, 0x3C4047, 1102, 0x550000, 100001, 8, 100002, 4, 100003, 8, 10400001, 40, 10400002, 40 };
      for (int i = 0; i < values.length; i += 2) {
         ImageLoader.instance.put(values[i], new Integer(values[i + 1]));
      }
      ImageLoader.instance.put(10001, FontPresets.SYSTEM_PLAIN_MEDIUM);
   }

   protected void startApp() {
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
   }
}
