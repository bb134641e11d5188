/*
 * Offers three ways to cut a string into pieces: on a single character into an array, on one
 * separator string with optional case folding, and on whichever of several separators occurs
 * first, optionally keeping the separators between the pieces. Each keeps the empty pieces between
 * adjacent separators and after a trailing one.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class StringSplitter {

   // ---------------------------------------------------------------------------
   // public methods
   // ---------------------------------------------------------------------------

   public static String[] split(String raw, char delimiter) {
      Vector list = new Vector();
      String input = raw;
      int index;

      boolean process = true;

      while (process) {
         // Every delimiter splits, one at the start too: ",a" gives "" and "a", and "a,,b" gives
         // "a", "" and "b". A trailing delimiter gives an empty last element: "a," gives "a" and "".
         if ((index = input.indexOf(delimiter)) >= 0) {
            list.addElement(input.substring(0, index));
            input = input.substring(index + 1);
         }
         else {
            list.addElement(input);
            process = false;
         }

      }

      String[] result = new String[list.size()];

      for (int i = 0; i != result.length; i++) {
         result[i] = (String) list.elementAt(i);
      }

      return result;
   }

   /**
    * A null text gives an empty Vector and a null separator returns the text whole; empty text
    * gives one empty piece.
    */
   public static Vector split(String text, String separator, boolean caseSensitive) {
      Vector parts = new Vector();
      if (text != null) {
         if (separator == null) {
            parts.addElement(text);
         } else {
            int start = 0;
            String searchText;
            // Without case sensitivity the search runs on lower case copies, the parts keep the original text
            if (!caseSensitive) {
               searchText = text.toLowerCase();
               separator = separator.toLowerCase();
            } else {
               searchText = text;
            }

            // Running while start is at most the length lets a separator at the very end add a
            // final empty piece: "a,b," gives "a", "b" and "".
            while (start <= searchText.length()) {
               int found = searchText.indexOf(separator, start);
               if (-1 == found) {
                  parts.addElement(new String(text.substring(start, text.length())));
                  start = text.length() + 1;
               } else {
                  parts.addElement(new String(text.substring(start, found)));
                  // The search resumes just past the match, so matches never overlap.
                  start = separator.length() + found;
               }
            }
         }
      }

      return parts;
   }

   public static Vector split(String text, String[] separators, boolean keepSeparators) {
      Vector parts = new Vector();
      boolean more = true;
      String rest = text;

      while (more) {
         String separator = null;
         int separatorLength = 0;
         int position = -1;

         // The earliest match wins, and on a tie the separator listed first wins, because only a
         // strictly smaller position replaces it: with separators "-" and "--", "a--b" gives "a",
         // "" and "b".
         for (int k = 0; k < separators.length; ++k) {
            int found = rest.indexOf(separators[k]);
            if (found > -1 && (position == -1 || found < position)) {
               separatorLength = separators[k].length();
               separator = separators[k];
               position = found;
            }
         }

         if (position >= 0) {
            parts.addElement(rest.substring(0, position));
            rest = rest.substring(separatorLength + position);
         } else {
            parts.addElement(rest);
            more = false;
         }

         // A kept separator follows the piece before it: "a+b" split on "+" with keepSeparators
         // gives "a", "+" and "b".
         if (keepSeparators && separator != null) {
            parts.addElement(separator);
         }
      }

      return parts;
   }

   public static Vector splitDefault(String text, String[] separators) {
      return split(text, separators, false);
   }
}
