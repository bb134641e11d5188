package com.welvitro.mobile.train;

/**
 * Math that CLDC's java.lang.Math lacks.
 */
public class MathUtil {
   private static final double LN2 = 0.6931471805599453;

   public static float sqrt(float value) {
      return (float) Math.sqrt(value);
   }

   /**
    * base raised to a whole exponent.
    */
   public static double pow(double base, int exponent) {
      double result = 1;
      for (int i = Math.abs(exponent); i > 0; i--) {
         result *= base;
      }
      return exponent < 0 ? 1 / result : result;
   }

   /**
    * The natural logarithm: value = m * 2^e with m in [1, 2), and ln(m) = 2 atanh((m - 1) / (m + 1))
    * by its series.
    */
   public static double log(double value) {
      if (value <= 0) {
         return value == 0 ? Double.NEGATIVE_INFINITY : Double.NaN;
      }
      int exponent = 0;
      while (value >= 2) {
         value /= 2;
         exponent++;
      }
      while (value < 1) {
         value *= 2;
         exponent--;
      }
      double z = (value - 1) / (value + 1);
      double term = z;
      double sum = 0;
      for (int n = 1; n < 60; n += 2) {
         sum += term / n;
         term *= z * z;
      }
      return 2 * sum + exponent * LN2;
   }
}
