package com.welvitro.mobile.train;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Mutable static defaults shared across the process.
 *
 * An instance is a persistent key/value store: String keys, and String, Integer, Long or Boolean
 * values, kept in one record of an RMS record store, so they survive a restart of the MIDlet.
 * instance is the program's store.
 */
public class Settings {

   public static boolean enabled = true;

   public static int  maxAttempts = 10;

   public static final String RUN_COUNT_KEY = "run_count";
   public static final String STATE_KEY = "state";
   public static final String STATE_PAUSED = "paused";
   public static final String STATE_STOPPED = "stopped";
   public static final String STATE_RUNNING = "running";
   public static final String LAST_SCREEN_KEY = "last_screen";
   public static final String KEY_START_PAGE = "start_page";
   public static final String SOUND_ENABLED = "sound";
   public static final String PLAYERS = "players";
   public static final String DIFFICULTY = "difficulty";
   public static final String KEY_BLOCK_INDEX = "block_index";
   public static final String MENU_MODE = "menu_mode";
   public static final String openCountKey = "open_count";
   public static final String showCountKey = "show_count";
   public static final String paintModeKey = "paint_mode";
   public static final String CHALK_MODE = "chalk_mode";
   public static final String GRAVITY = "gravity";
   public static final String SCROLLING = "scrolling";

   public static final Settings instance = new Settings("settings");

   /**
    * The folder the media screen opens, the device's photo folder where it names one.
    */
   public String mediaDirectory = System.getProperty("fileconn.dir.photos");

   private final String storeName;
   private Hashtable values;

   /**
    * The store kept in the record store storeName, with what it holds loaded.
    */
   public Settings(String storeName) {
      this.storeName = storeName;
      load();
   }

   public Object get(Object key) {
      return values.get(key);
   }

   /**
    * Stores value under key and saves; a null value removes the key.
    */
   public void put(Object key, Object value) {
      if (value == null) {
         values.remove(key);
      } else {
         values.put(key, value);
      }
      save();
   }

   /**
    * Reads the stored values, or, when none are stored, the defaults: sound on, one player, easy,
    * the first block.
    */
   public void load() {
      values = new Hashtable();
      values.put(SOUND_ENABLED, Boolean.TRUE);
      values.put(PLAYERS, new Integer(10));
      values.put(DIFFICULTY, new Integer(13));
      values.put(KEY_BLOCK_INDEX, new Integer(0));
      try {
         byte[] record = readRecord(storeName);
         if (record != null) {
            values.clear();
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
            for (int count = in.readInt(); count > 0; count--) {
               String key = in.readUTF();
               char type = in.readChar();
               values.put(key, type == 'S' ? (Object) in.readUTF()
                     : type == 'I' ? (Object) new Integer(in.readInt())
                     : type == 'L' ? (Object) new Long(in.readLong())
                     : (Object) new Boolean(in.readBoolean()));
            }
         }
      } catch (RecordStoreException e) {
         Logger.instance.error("Settings: " + e);
      } catch (IOException e) {
         Logger.instance.error("Settings: " + e);
      }
   }

   /**
    * Writes all values to the record store.
    */
   public void save() {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         out.writeInt(values.size());
         for (Enumeration keys = values.keys(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();
            Object value = values.get(key);
            out.writeUTF(key);
            if (value instanceof String) {
               out.writeChar('S');
               out.writeUTF((String) value);
            } else if (value instanceof Integer) {
               out.writeChar('I');
               out.writeInt(((Integer) value).intValue());
            } else if (value instanceof Long) {
               out.writeChar('L');
               out.writeLong(((Long) value).longValue());
            } else {
               out.writeChar('B');
               out.writeBoolean(((Boolean) value).booleanValue());
            }
         }
         writeRecord(storeName, bytes.toByteArray());
      } catch (RecordStoreException e) {
         Logger.instance.error("Settings: " + e);
      } catch (IOException e) {
         Logger.instance.error("Settings: " + e);
      }
   }

   /**
    * The one record of a record store, or null while it holds none.
    */
   public static byte[] readRecord(String name) throws RecordStoreException {
      RecordStore store = RecordStore.openRecordStore(name, true);
      try {
         return store.getNumRecords() > 0 ? store.getRecord(1) : null;
      } finally {
         store.closeRecordStore();
      }
   }

   /**
    * Makes record the one record of a record store.
    */
   public static void writeRecord(String name, byte[] record) throws RecordStoreException {
      RecordStore store = RecordStore.openRecordStore(name, true);
      try {
         if (store.getNumRecords() == 0) {
            store.addRecord(record, 0, record.length);
         } else {
            store.setRecord(1, record, 0, record.length);
         }
      } finally {
         store.closeRecordStore();
      }
   }
}
