/*
 * Checks that past its capacity ImageCache drops its oldest image, unless that key is in the list
 * of keys to keep.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ImageCacheTest {

   @BeforeClass
   public static void startEmulator() {
      Emulator.start();
   }

   @Test
   public void theOldestImageIsDroppedPastItsSizeUnlessItsKeyIsKept() {
      ImageCache cache = new ImageCache(40000);
      Image image = Image.createImage(2, 2);
      // 100 slots: the ring keeps one free, so 99 images fit.
      for (int key = 1; key <= 99; key++) {
         cache.add(key, image, 0, null);
      }
      assertNotNull(cache.getByKey(1));
      assertNotNull(cache.getByKey(99));

      // The hundredth image pushes out key 1; with 2 in the kept list, the next add skips key 2
      // and drops key 3.
      cache.add(100, image, 0, null);
      assertNull(cache.getByKey(1));
      assertNotNull(cache.getByKey(2));
      assertNotNull(cache.getByKey(100));

      IntArrayList kept = new IntArrayList();
      kept.insert(0, 2);
      cache.add(101, image, 0, kept);
      assertNotNull(cache.getByKey(2));
      assertNull(cache.getByKey(3));
      assertNotNull(cache.getByKey(101));
   }
}
