package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * One layout of the on-screen keyboard; init() puts its keys into entries.
 */
public class Panel {
   public Vector entries = new Vector();

   public void init() {
   }
}
