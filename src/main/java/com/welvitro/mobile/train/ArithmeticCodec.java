/*
 * Compresses bytes with an order-0 adaptive model: every byte value starts with count 1 and gains
 * 1 each time it is coded, and each symbol narrows an integer interval by its share of the
 * cumulative counts. Whenever the interval lies wholly in one half, a bit is shifted out. encode
 * and decode must update the model in the same order so both compute the same step and cumulative
 * counts. decode stops when the decoded slot lies past the counts of all 256 byte values.
 */
package com.welvitro.mobile.train;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Adaptive arithmetic coder working with 23-bit ranges; symbol 256 marks the end of the data.
 */
public class ArithmeticCodec {
   /**
    * Returns the packed bit stream, or null if the bit writer fails; the input is coded as
    * data.length bytes followed by one end slot.
    */
   public static byte[] encode(byte[] data) {
      int total = 257;
      int tailBits = 0;
      BitOutputStream out = new BitOutputStream();
      int[] freq = new int[257];

      for (int k = 0; k < 257; ++k) {
         freq[k] = 1;
      }

      int pos = 0;
      int pending = 0;
      int high = 8388607;
      int low = 0;
      int symbol = 0;

      try {
         while (pos < data.length + 1) {
            int cumLow;
            int cumHigh;
            // The end slot takes the last unit of total, above the cumulative counts of the byte
            // values.
            if (pos == data.length) {
               cumLow = total - 1;
               cumHigh = total;
            } else {
               symbol = data[pos] & 255;
               cumLow = 0;

               for (int k = 0; k < symbol; ++k) {
                  cumLow += freq[k];
               }

               cumHigh = freq[symbol] + cumLow;
            }

            // step is the interval width per model unit: at the start it is 8388608 / 257 = 32640,
            // so byte 65 gets low 2121600 and high 2154239, both below half, and the first bit
            // written is 0.
            int step = (high - low + 1) / total;
            high = cumHigh * step + low - 1;
            low = cumLow * step + low;

            // When both bounds lie in the same half the next bit is decided: it is written, any
            // deferred opposite bits follow, and the interval is doubled back to full scale.
            while (high < 4194304 || low >= 4194304) {
               if (high < 4194304) {
                  out.writeBit((byte)0);
                  low *= 2;
                  high = high * 2 + 1;

                  for (; pending > 0; --pending) {
                     out.writeBit((byte)1);
                  }
               } else if (low >= 4194304) {
                  out.writeBit((byte)1);
                  low = (low - 4194304) * 2;
                  high = (high - 4194304) * 2 + 1;

                  for (; pending > 0; --pending) {
                     out.writeBit((byte)0);
                  }
               }
            }

            // An interval straddling the middle inside the central half cannot choose a bit yet;
            // it is widened around the middle, and pending counts the opposite bits to write after
            // the next decided bit.
            while (2097152 <= low && high < 6291456) {
               ++pending;
               low = (low - 2097152) * 2;
               high = (high - 2097152) * 2 + 1;
            }

            ++freq[symbol];
            ++pos;
            ++total;
         }

         // The stream ends with bits chosen by where low sits: below a quarter, a 0 then pending +
         // 1 ones; otherwise a single 1.
         if (low < 2097152) {
            out.writeBit((byte)0);

            for (; tailBits < pending + 1; ++tailBits) {
               out.writeBit((byte)1);
            }
         } else {
            out.writeBit((byte)1);
         }

         out.flush();
      } catch (IOException ex) {
         return null;
      }

      return out.toByteArray();
   }

   public static byte[] decode(byte[] data) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      int[] freq = new int[257];

      for (int k = 0; k < 257; ++k) {
         freq[k] = 1;
      }

      int total = 257;
      int low = 0;
      int high = 8388607;
      int pending = 0;
      BitInputStream in = new BitInputStream(data);
      int value = 0;

      // value holds the next 23 bits of the code, matching the encoder's register width.
      for (int k = 0; k < 23; ++k) {
         value = in.readBit() + value * 2;
      }

      while (true) {
         int step = (high - low + 1) / total;
         // target is value's position in model units; the scan below finds the slot whose
         // cumulative range contains it.
         int target = (value - low) / step;
         int symbol = 0;

         int cumLow;
         for (cumLow = 0; symbol < 256 && freq[symbol] + cumLow <= target; cumLow = freq[symbol] + cumLow, symbol++) {
         }

         if (symbol == 256) {
            return stream.toByteArray();
         }

         stream.write(symbol);
         high = (freq[symbol] + cumLow) * step + low - 1;
         low += cumLow * step;

         // Mirrors the encoder's renormalization, shifting a fresh bit into value on every
         // doubling.
         while (high < 4194304 || low >= 4194304) {
            if (high < 4194304) {
               low *= 2;
               high = high * 2 + 1;
               value *= 2;
            } else if (low >= 4194304) {
               low = (low - 4194304) * 2;
               high = (high - 4194304) * 2 + 1;
               value = (value - 4194304) * 2;
            }

            value += in.readBit();
            pending = 0;
         }

         while (2097152 <= low && high < 6291456) {
            ++pending;
            low = (low - 2097152) * 2;
            high = (high - 2097152) * 2 + 1;
            value = (value - 2097152) * 2 + in.readBit();
         }

         ++freq[symbol];
         ++total;
      }
   }
}
