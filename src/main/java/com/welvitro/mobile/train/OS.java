/*
 * Reports the Java runtime's heap in bytes, read afresh on each call.
 */
package com.welvitro.mobile.train;

/**
 * Memory figures of the host, in bytes.
 */
public class OS {
   public static long getNativeHeapSize() {
      return Runtime.getRuntime().totalMemory();
   }

   public static long getNativeHeapAllocatedSize() {
      // In use is total minus free.
      return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
   }

   public static long getNativeHeapFreeSize() {
      return Runtime.getRuntime().freeMemory();
   }
}
