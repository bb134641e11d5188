package com.welvitro.mobile.train;

import javax.microedition.midlet.MIDlet;

/**
 * Process-wide shared objects, created when the class loads. The *Key fields hold fixed key names.
 */
public class Strings {
   public static DataStore store = new DataStore();

   public static Scheduler scheduler = new Scheduler();

   public static MIDlet midlet = null;
   public static String itemsMapKey = "CACHED_ITEMS_MAP";
   public static String economicsMapKey = "CACHED_ECONOMICS_MAP";
   public static String imagesKey = "CACHED_IMAGES";
   public static String dragTempImagesKey = "CACHED_DRAG_TEMP_IMAGES";
   public static Session session = new Session();
   public static Economy economy = new Economy();

}
