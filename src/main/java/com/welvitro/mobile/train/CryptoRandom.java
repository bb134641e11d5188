/*
 * Serves java.util.Random's API from a digest-based generator: the int-producing methods pull
 * bytes from generator and pack them big-endian, so the superclass's own seed does not drive their
 * output. Instances made with the public constructor share one static generator and mix the
 * current time into it.
 */
package com.welvitro.mobile.train;

import java.util.Random;

public class CryptoRandom extends Random {
   private static final RandomGenerator primaryGenerator;
   private static final RandomGenerator secondaryGenerator;
   protected RandomGenerator generator;

   public CryptoRandom() {
      this(primaryGenerator);
      this.setSeed(System.currentTimeMillis());
   }

   protected CryptoRandom(RandomGenerator generator) {
      super(0L);
      this.generator = generator;
   }

   public void fillBytes(byte[] bytes) {
      this.generator.nextBytes(bytes);
   }

   @Override
   protected final int next(int bits) {
      // Rounds bits up to whole bytes and masks off the extra high bits: for bits 10 it reads 2
      // bytes and keeps value & 1023.
      int byteCount = (bits + 7) / 8;
      byte[] bytes = new byte[byteCount];
      this.fillBytes(bytes);

      int value = 0;
      for (int i = 0; i < byteCount; ++i) {
         value = (value << 8) + (bytes[i] & 255);
      }

      if (bits >= 32) {
         return value;
      }

      return (1 << bits) - 1 & value;
   }

   @Override
   public int nextInt() {
      byte[] bytes = new byte[4];
      this.fillBytes(bytes);

      int value = 0;
      for (int i = 0; i < 4; ++i) {
         value = (value << 8) + (bytes[i] & 255);
      }

      return value;
   }

   @Override
   public void setSeed(long seed) {
      // A zero seed adds nothing to the generator.
      if (seed != 0L) {
         this.generator.addSeed(seed);
      }

   }

   static {
      primaryGenerator = new DigestRandomGenerator(new Sha256Digest());
      secondaryGenerator = new DigestRandomGenerator(new Sha256Digest());
   }
}
