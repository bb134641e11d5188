/*
 * Bit helpers: leading-zero counts for 32- and 64-bit values and an unsigned right shift with
 * rounding.
 */
package com.welvitro.mobile.train;

final class BitOps {
   private BitOps() {
   }

   static int leadingZeros(int value) {
      int count = 0;
      // A negative value has its top bit set and gives 0; zero gives 32.
      if (value <= 0) {
         if (value == 0) {
            count = 32;
         }
      } else {
         if ((-65536 & value) == 0) {
            value <<= 16;
            count = 16;
         }

         if ((-16777216 & value) == 0) {
            value <<= 8;
            count += 8;
         }

         // For 1, the two tests leave 1 << 24 with a count of 24, and seven more shifts reach the
         // sign bit, giving 31.
         while(value > 0) {
            ++count;
            value <<= 1;
         }
      }

      return count;
   }

   // unsigned right shift, rounding half to even on the discarded bits
   static long shiftRound(long value, int shift) {
      long result = 0L;
      if (shift <= 64) {
         long shifted;
         if (shift == 64) {
            shifted = 0L;
         } else {
            shifted = value >>> shift;
            // The discarded bits are moved to the top: a set sign bit means at least half; exactly
            // Long.MIN_VALUE is a tie, rounded up only when shifted is odd, so 6 >> 2 gives 2 and
            // 2 >> 2 gives 0.
            value = shift == 0 ? 0L : value << 64 - shift;
         }

         if (value < 0L && (value != Long.MIN_VALUE || (shifted & 1L) == 1L)) {
            result = shifted + 1L;
         } else {
            result = shifted;
         }
      }

      return result;
   }

   static int leadingZerosLong(long value) {
      // The low word is counted only when the high word is all zeros.
      int count = leadingZeros((int)(value >> 32));
      if (count == 32) {
         count += leadingZeros((int)value);
      }

      return count;
   }
}
