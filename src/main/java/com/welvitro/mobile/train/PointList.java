/*
 * Holds PointValue objects in a Vector; addPoint wraps each coordinate pair and appends it.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class PointList extends Vector {
	
	public PointList() {
	}
	
	public void addPoint(int x, int y) {
		PointValue point = new PointValue(x, y);
		addElement(point);
	}
}
