package com.welvitro.mobile.train.customize;

/**
 * The size of the screen: pixels, dots per inch and the diagonal in inches.
 */
public class DeviceMetrics {
   public int widthPixels;
   public int heightPixels;
   public int densityDpi;
   public float inches;
}
