package com.welvitro.mobile.train;

import java.util.Vector;

public final class StringSplitter {

   // ---------------------------------------------------------------------------
   // public methods
   // ---------------------------------------------------------------------------

   public static String[] split(String raw, char delimiter) {
      Vector list = new Vector();
      String input = raw;
      int index;

      boolean process = true;

      while (process) {
         // Only index > 0 splits. A delimiter at position 0 ends splitting: ",a,b" gives one
         // element ",a,b", and "a,,b" gives "a" and ",b". A trailing delimiter gives an empty last
         // element: "a," gives "a" and "".
         if ((index = input.indexOf(delimiter)) > 0) {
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

}// end  StringSplitter
