package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * A grid of keys, one ItemRow of ButtonCells per row, top row first.
 */
public class GridPanel {
   public Vector rows = new Vector();
}
