/*
 * Checks the program's coding helpers against known results: SHA-256 test vectors, Base64 padding,
 * an arithmetic coder round trip that must compress, half-to-even shifts, two-decimal amounts and
 * a random byte source. The private helpers reduce one digest or encoder call to a string to
 * compare.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class CodingTest {

   /**
    * Digests the text's UTF-8 bytes in one update, checks that 32 bytes come out, and returns them
    * as 64 lowercase hex digits.
    */
   private static String sha256Hex(String text) throws Exception {
      Sha256Digest digest = new Sha256Digest();
      byte[] bytes = text.getBytes("UTF-8");
      digest.update(bytes, 0, bytes.length);
      byte[] out = new byte[digest.getDigestLength()];
      assertEquals(32, digest.digest(out, 0));
      StringBuffer hex = new StringBuffer();
      for (int i = 0; i < out.length; i++) {
         // OR-ing 256 forces three hex digits, and dropping the first keeps two, so a low byte
         // keeps its zero: 0x0A gives "10a", then "0a".
         hex.append(Integer.toHexString(out[i] & 255 | 256).substring(1));
      }
      return hex.toString();
   }

   @Test
   public void sha256MatchesTheStandardDigests() throws Exception {
      assertEquals("e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855", sha256Hex(""));
      assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", sha256Hex("abc"));
      // 56 bytes: the length no longer fits in the first block.
      assertEquals("248d6a61d20638b8e5c026930c3e6039a33ce45964ff2167f6ecedd419db06c1",
            sha256Hex("abcdbcdecdefdefgefghfghighijhijkijkljklmklmnlmnomnopnopq"));
   }

   private static String base64(String text) throws Exception {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      int count = new Base64Encoder().encode(text.getBytes("UTF-8"), 0, text.length(), out);
      assertEquals(out.size(), count);
      return out.toString("UTF-8");
   }

   @Test
   public void base64EncodesWholeGroupsAndPadsTheRest() throws Exception {
      // Six bytes fill two 3-byte groups; five and four leave two bytes and one byte, padded with
      // one and two "=".
      assertEquals("Zm9vYmFy", base64("foobar"));
      assertEquals("Zm9vYmE=", base64("fooba"));
      assertEquals("Zm9vYg==", base64("foob"));
   }

   @Test
   public void arithmeticCodingGivesTheInputBack() {
      assertArrayEquals(new byte[0], ArithmeticCodec.decode(ArithmeticCodec.encode(new byte[0])));
      Random random = new Random(7);
      byte[] data = new byte[20000];
      for (int i = 0; i < data.length; i++) {
         // About one byte in five is random and the rest are a to d, so packing must shrink the
         // data below half its size.
         data[i] = (byte) (random.nextInt(5) == 0 ? random.nextInt(256) : 'a' + random.nextInt(4));
      }
      byte[] packed = ArithmeticCodec.encode(data);
      assertTrue(packed.length < data.length / 2);
      assertArrayEquals(data, ArithmeticCodec.decode(packed));
   }

   @Test
   public void shiftRoundRoundsHalfToEvenAndKeepsAValueShiftedByZero() {
      // 6/4 = 1.5 and 10/4 = 2.5 both go to the even 2; 11/4 = 2.75 goes to 3.
      assertEquals(-5L, BitOps.shiftRound(-5L, 0));
      assertEquals(2L, BitOps.shiftRound(6L, 2));
      assertEquals(2L, BitOps.shiftRound(10L, 2));
      assertEquals(3L, BitOps.shiftRound(11L, 2));
   }

   @Test
   public void packedLongParsesAndPrintsAnAmount() {
      // Output has two decimals: -3.5 is padded to -3.50 and 1.2345 is cut to 1.23.
      assertEquals("12.05", PackedLong.parse("12.05").toString());
      assertEquals("-3.50", PackedLong.parse("-3.5").toString());
      assertEquals("1.23", PackedLong.parse("1.2345").toString());
      assertEquals(PackedLong.parse("7").value, new PackedLong(7).value);
   }

   @Test
   public void cryptoRandomGivesFreshBytesEachCall() {
      CryptoRandom random = new CryptoRandom();
      byte[] first = new byte[40];
      byte[] second = new byte[40];
      random.fillBytes(first);
      random.fillBytes(second);
      // Two fills must differ from each other and from all zeros.
      assertFalse(Arrays.equals(first, second));
      assertFalse(Arrays.equals(first, new byte[40]));
      for (int i = 0; i < 100; i++) {
         int n = random.nextInt(6);
         assertTrue(n >= 0 && n < 6);
      }
   }
}
