/*
 * Each group, keyed by any object, gets its own key-to-value table on its first store.
 */
package com.welvitro.mobile.train;

import java.util.Hashtable;

/**
 * An in-memory cache of objects, kept in named groups.
 */
public class DataStore {
   private final Hashtable groups = new Hashtable();

   public Object lookup(Object group, String key) {
      Hashtable entries = (Hashtable) groups.get(group);
      // An unknown group reads as null, just as an unknown key does.
      return entries == null ? null : entries.get(key);
   }

   public void store(Object group, String key, Object value) {
      Hashtable entries = (Hashtable) groups.get(group);
      if (entries == null) {
         entries = new Hashtable();
         groups.put(group, entries);
      }
      // A repeated key replaces its value, and a null key or value throws NullPointerException.
      entries.put(key, value);
   }
}
