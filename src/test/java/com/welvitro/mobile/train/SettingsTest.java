/*
 * Checks that Settings keeps its values in a named store. A second instance with the same name
 * reads back what the first wrote, with the same types, and a store that has never been written
 * returns the defaults.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsTest {

   @BeforeClass
   public static void startEmulator() {
      Emulator.start();
   }

   @Test
   public void valuesAreReadBackAfterTheStoreIsReopened() {
      Settings written = new Settings("settings-test");
      written.put(Settings.LAST_SCREEN_KEY, "paint");
      written.put(Settings.RUN_COUNT_KEY, new Integer(3));
      // A Long, an Integer, a Boolean and a String must each come back as the same type.
      written.put("time_paused", new Long(1234567890123L));
      written.put(Settings.SOUND_ENABLED, Boolean.FALSE);
      written.put("rated", "done");
      // Putting null removes the key, so the reopened store reads null for it.
      written.put("rated", null);

      Settings reopened = new Settings("settings-test");
      assertEquals("paint", reopened.get(Settings.LAST_SCREEN_KEY));
      assertEquals(new Integer(3), reopened.get(Settings.RUN_COUNT_KEY));
      assertEquals(new Long(1234567890123L), reopened.get("time_paused"));
      assertEquals(Boolean.FALSE, reopened.get(Settings.SOUND_ENABLED));
      assertNull(reopened.get("rated"));
   }

   @Test
   public void aNewStoreHoldsTheDefaultsThatReadersCastWithoutCheck() {
      // A name no other test writes, so only the defaults are present.
      Settings fresh = new Settings("settings-test-new");
      assertEquals(Boolean.TRUE, fresh.get(Settings.SOUND_ENABLED));
      assertEquals(new Integer(10), fresh.get(Settings.PLAYERS));
      assertEquals(new Integer(0), fresh.get(Settings.KEY_BLOCK_INDEX));
   }
}
