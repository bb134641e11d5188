package com.welvitro.mobile.train;

/**
 * The program's log. Lines are printed only while it is enabled: log lines on the console when
 * that is switched on, errors always, on the error stream.
 */
public class Logger {
   public static final Logger instance = new Logger();

   private boolean enabled;
   private boolean console;

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public void setConsole(boolean console) {
      this.console = console;
   }

   public void log(String line) {
      if (enabled && console) {
         System.out.println(line);
      }
   }

   public void error(String line) {
      if (enabled) {
         System.err.println(line);
      }
   }

   /**
    * Ends logging.
    */
   public void close() {
      enabled = false;
   }
}
