package com.welvitro.mobile.train;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * Process-wide shared objects, created when the class loads. The *Key fields hold fixed key names.
 * An instance is a table of localized texts; resources is the one the program shows.
 */
public class Strings {
   public static DataStore store = new DataStore();

   public static TaskScheduler scheduler = new TaskScheduler();

   public static Strings resources = new Strings();

   public static MIDlet midlet = null;
   public static String itemsMapKey = "CACHED_ITEMS_MAP";
   public static String economicsMapKey = "CACHED_ECONOMICS_MAP";
   public static String imagesKey = "CACHED_IMAGES";
   public static String dragTempImagesKey = "CACHED_DRAG_TEMP_IMAGES";
   public static Session session = new Session();
   public static Economy economy = new Economy();

   private Hashtable texts = new Hashtable();

   /**
    * Reads the texts of one language from the jar file /lang/<code>.txt, which holds UTF-8 lines
    * "key=value"; they replace the texts loaded before. The last argument is not used.
    */
   public void load(Class owner, String code, Object unused) {
      Vector lines = ResourceReader.readLines(owner, "/lang/" + code + ".txt");
      Hashtable table = new Hashtable();
      for (int i = 0; i < lines.size(); i++) {
         String line = (String) lines.elementAt(i);
         int equals = line.indexOf('=');
         if (equals > 0) {
            table.put(line.substring(0, equals).trim(), line.substring(equals + 1));
         }
      }
      texts = table;
   }

   /**
    * The text under key in the loaded language, or the key itself when it has none.
    */
   public String get(String key) {
      String text = (String) texts.get(key);
      return text == null ? key : text;
   }

   /**
    * The text under key with {0}, {1}, ... replaced by the arguments.
    */
   public String getFormatted(String key, String[] arguments) {
      String text = get(key);
      for (int i = 0; i < arguments.length; i++) {
         String mark = "{" + i + "}";
         int at;
         while ((at = text.indexOf(mark)) >= 0) {
            text = text.substring(0, at) + arguments[i] + text.substring(at + mark.length());
         }
      }
      return text;
   }
}
