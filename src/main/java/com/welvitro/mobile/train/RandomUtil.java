/*
 * Shares one Random for quick picks; randomElement returns a uniformly chosen element and throws
 * on an empty Vector.
 */
package com.welvitro.mobile.train;

import java.util.Random;
import java.util.Vector;

public class RandomUtil {
   static Random random = new Random();

   public static int randomInt(int bound) {
      return random.nextInt(bound);
   }

   public static Object randomElement(Vector vector) {
      return vector.elementAt(randomInt(vector.size()));
   }
}
