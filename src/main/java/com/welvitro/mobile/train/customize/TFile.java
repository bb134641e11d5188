package com.welvitro.mobile.train.customize;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import com.welvitro.mobile.train.BlankCanvas;
import com.welvitro.mobile.train.ImageUtils;
import com.welvitro.mobile.train.Logger;

/**
 * Platform glue: what the pages need of the device beyond the MIDP API. On MicroEmulator, the
 * host, scale and clearImage change the given image through the emulator's own image classes.
 *
 * An instance is a file or folder of the device's file system (JSR-75 FileConnection), named by
 * its file URL path ("file:///root1/photos/" for a folder, with the closing slash).
 *
 * The ad calls (loadAd*, showAd*, setAdsEnabled) and the ad-server calls (send, hasInternet) are a
 * plain stand-in: no ad network or ad server is reached, no ad is shown, and the device counts as
 * offline.
 */
public class TFile {
   /**
    * MIDP does not tell the screen density; the host is taken to have the common 160 dpi.
    */
   private static final int DENSITY_DPI = 160;

   /**
    * How many images the host's image cache holds.
    */
   private static final int CACHE_SLOTS = 32;

   private static final Object LOCK = new Object();
   private static Thread lockOwner;
   private static int lockCount;
   private static boolean toddlerLocked;

   public String path;
   public String name;
   public boolean isDirectory;
   public long lastModified;
   public long size;

   /**
    * The file or folder at path, with what the file system tells of it; one that cannot be read
    * keeps its path and name only.
    */
   public static TFile fromPath(String path) {
      TFile file = new TFile();
      file.path = path;
      file.isDirectory = path.endsWith("/");
      String trimmed = file.isDirectory ? path.substring(0, path.length() - 1) : path;
      file.name = trimmed.substring(trimmed.lastIndexOf('/') + 1);
      try {
         FileConnection connection = (FileConnection) Connector.open(path, Connector.READ);
         try {
            if (connection.exists()) {
               file.isDirectory = connection.isDirectory();
               file.lastModified = connection.lastModified();
               file.size = file.isDirectory ? 0 : connection.fileSize();
            }
         } finally {
            connection.close();
         }
      } catch (IOException e) {
         Logger.instance.error("TFile: " + e);
      }
      return file;
   }

   /**
    * The files and folders in this folder.
    */
   public Vector listFiles() throws IOException {
      Vector files = new Vector();
      FileConnection connection = (FileConnection) Connector.open(path, Connector.READ);
      try {
         for (Enumeration names = connection.list(); names.hasMoreElements();) {
            files.addElement(fromPath(path + names.nextElement()));
         }
      } finally {
         connection.close();
      }
      return files;
   }

   /**
    * Takes the one global lock that the page threads hold for each pass; the thread that holds it
    * may take it again.
    */
   public static void lock() {
      synchronized (LOCK) {
         Thread current = Thread.currentThread();
         while (lockOwner != null && lockOwner != current) {
            try {
               LOCK.wait();
            } catch (InterruptedException e) {
               // waits on
            }
         }
         lockOwner = current;
         lockCount++;
      }
   }

   public static void unlock() {
      synchronized (LOCK) {
         if (lockOwner == Thread.currentThread() && --lockCount == 0) {
            lockOwner = null;
            LOCK.notifyAll();
         }
      }
   }

   public static void sleepYield(long ms) {
      try {
         Thread.sleep(ms);
      } catch (InterruptedException e) {
         // wakes early
      }
      Thread.yield();
   }

   public static long nanoTimeMs() {
      return System.currentTimeMillis();
   }

   public static long nanoTimeNano() {
      return System.currentTimeMillis() * 1000000L;
   }

   public static DeviceMetrics getMetrics() {
      Canvas screen = new BlankCanvas();
      DeviceMetrics metrics = new DeviceMetrics();
      metrics.widthPixels = screen.getWidth();
      metrics.heightPixels = screen.getHeight();
      metrics.densityDpi = DENSITY_DPI;
      metrics.inches = (float) (Math.sqrt(metrics.widthPixels * metrics.widthPixels
            + metrics.heightPixels * metrics.heightPixels) / DENSITY_DPI);
      return metrics;
   }

   public static int getCacheSize() {
      return CACHE_SLOTS;
   }

   /**
    * The largest system font in which text fits into maxWidth by maxHeight pixels, else the
    * smallest one. The last argument is not used.
    */
   public static Font fittingFont(String text, int maxWidth, int maxHeight, int unused) {
      int[] sizes = { Font.SIZE_LARGE, Font.SIZE_MEDIUM, Font.SIZE_SMALL };
      Font font = null;
      for (int i = 0; i < sizes.length; i++) {
         font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, sizes[i]);
         if (font.stringWidth(text) <= maxWidth && font.getHeight() <= maxHeight) {
            break;
         }
      }
      return font;
   }

   /**
    * Resizes image itself to width by height pixels.
    */
   public static void scale(Image image, int width, int height) {
      setPixels(image, ImageUtils.resize(image, width, height), width, height);
   }

   /**
    * Sets every pixel of image to argb, transparency included.
    */
   public static void clearImage(Image image, int argb) {
      int[] pixels = new int[image.getWidth() * image.getHeight()];
      for (int i = 0; i < pixels.length; i++) {
         pixels[i] = argb;
      }
      setPixels(image, pixels, image.getWidth(), image.getHeight());
   }

   /**
    * Puts new pixels into the emulator's image behind image: its java.awt image "img", and, where
    * the class keeps them, its size fields and cached pixels.
    */
   private static void setPixels(Image image, int[] argb, int width, int height) {
      BufferedImage pixels = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
      pixels.setRGB(0, 0, width, height, argb, 0, width);
      try {
         set(image, "img", pixels);
         set(image, "width", new Integer(width));
         set(image, "height", new Integer(height));
         set(image, "grabber", null);
         set(image, "pixels", null);
      } catch (IllegalAccessException e) {
         throw new IllegalStateException(e.toString());
      }
   }

   private static void set(Object target, String name, Object value) throws IllegalAccessException {
      for (Class type = target.getClass(); type != null; type = type.getSuperclass()) {
         try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
            return;
         } catch (NoSuchFieldException e) {
            // looks in the superclass
         }
      }
   }

   public static boolean toddlerIsLocked() {
      return toddlerLocked;
   }

   /**
    * The key names the edition that locks; the lock itself is this flag, which the start menu
    * reads.
    */
   public static void toddlerLock(String key) {
      toddlerLocked = true;
   }

   public static void toddlerUnlock() {
      toddlerLocked = false;
   }

   // The ad networks and the ad server: see the class comment.

   public static void setAdsEnabled(boolean enabled) {
   }

   public static void loadAd() throws Exception {
   }

   public static void loadAd2() throws Exception {
   }

   public static void loadAd3() throws Exception {
   }

   public static boolean showAd() {
      return false;
   }

   public static boolean showAd2() {
      return false;
   }

   public static boolean showAd3() {
      return false;
   }

   /**
    * Sends nothing and has no reply.
    */
   public static String send(String url, String[] keysAndValues) {
      return null;
   }

   public static boolean hasInternet(Object context) {
      return false;
   }
}
