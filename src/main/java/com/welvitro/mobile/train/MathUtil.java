package com.welvitro.mobile.train;

/**
 * Math that CLDC's java.lang.Math lacks, and the float helpers of the physics engine.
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

   public static final float PI = 3.1415927f;

   public static final float max(float a, float b) {
      return a > b ? a : b;
   }

   public static final int max(int a, int b) {
      return a > b ? a : b;
   }

   public static final float min(float a, float b) {
      return a < b ? a : b;
   }

   public static final float abs(float a) {
      return a > 0.0f ? a : -a;
   }

   public static final float sin(float a) {
      return (float) Math.sin(a);
   }

   public static final float cos(float a) {
      return (float) Math.cos(a);
   }

   public static final float clamp(float a, float low, float high) {
      return a < low ? low : (a > high ? high : a);
   }

   /** The angle of (x, y) in (-pi, pi]. */
   public static final float atan2(float y, float x) {
      if (x == 0.0f) {
         return y > 0.0f ? PI / 2 : (y < 0.0f ? -PI / 2 : 0.0f);
      }
      float a = atan(y / x);
      if (x > 0.0f) {
         return a;
      }
      return y >= 0.0f ? a + PI : a - PI;
   }

   private static float atan(float t) {
      double z = t;
      boolean invert = false;
      if (z > 1.0 || z < -1.0) {
         z = 1.0 / z;
         invert = true;
      }
      // Two halvings, atan z = 2 atan(z / (1 + sqrt(1 + z^2))), bring |z| below 0.2; the series
      // z - z^3/3 + z^5/5 - ... then converges quickly.
      z = z / (1.0 + Math.sqrt(1.0 + z * z));
      z = z / (1.0 + Math.sqrt(1.0 + z * z));
      double z2 = z * z;
      double term = z;
      double sum = 0.0;
      for (int n = 1; n < 20; n += 2) {
         sum += term / n;
         term *= -z2;
      }
      sum *= 4.0;
      if (invert) {
         sum = (t > 0.0f ? Math.PI / 2 : -Math.PI / 2) - sum;
      }
      return (float) sum;
   }
}
