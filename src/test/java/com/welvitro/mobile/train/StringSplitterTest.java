/*
 * Checks StringSplitter's split forms. Splitting at a char returns an array. The string and
 * several-separator forms return a Vector, which `array` copies for comparison. Empty parts
 * between and after separators are kept.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class StringSplitterTest {

   /**
    * Copies the Vector so assertArrayEquals can compare it.
    */
   private static String[] array(Vector parts) {
      String[] result = new String[parts.size()];
      parts.copyInto(result);
      return result;
   }

   @Test
   public void splitsAtACharAndKeepsATrailingEmptyPart() {
      assertArrayEquals(new String[] {"1", "2", "3", ""}, StringSplitter.split("1,2,3,", ','));
      // A leading separator gives an empty first part, and two adjacent separators give an empty
      // part between them.
      assertArrayEquals(new String[] {"", "a", "", "b"}, StringSplitter.split(",a,,b", ','));
   }

   @Test
   public void splitsAtAStringSeparatorWithOrWithoutCase() {
      assertArrayEquals(new String[] {"a", "", "b", ""}, array(StringSplitter.split("a::::b::", "::", true)));
      // With false, "and" matches "AND", so the split ignores case.
      assertArrayEquals(new String[] {"One", "Two"}, array(StringSplitter.split("OneANDTwo", "and", false)));
      // A null input gives an empty Vector.
      assertEquals(0, StringSplitter.split(null, ",", true).size());
   }

   @Test
   public void splitsAtTheEarliestOfSeveralSeparators() {
      // Splits at whichever separator comes first, whatever their order in the array.
      assertArrayEquals(new String[] {"a", "b", "c"}, array(StringSplitter.splitDefault("a+b-c", new String[] {"-", "+"})));
      assertArrayEquals(new String[] {"", "A", "", "B"}, array(StringSplitter.splitDefault(",A,,B", new String[] {","})));
      // This call returns the separators too, each as its own part between the text parts.
      assertArrayEquals(new String[] {"a", "+", "b", "-", "c"},
            array(StringSplitter.split("a+b-c", new String[] {"-", "+"}, true)));
   }
}
