package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * A panel of keys laid out in rows (ItemRow of ButtonCell).
 */
public class GridPanel {
   public Vector rows = new Vector();
}
