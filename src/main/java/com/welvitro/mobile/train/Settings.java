package com.welvitro.mobile.train;

/**
 * Mutable static defaults shared across the process.
 */
public class Settings {

   public static boolean enabled = true;

   public static int  maxAttempts = 10;

}
