/*
 * Holds one mutable integer x,y pair, set at construction and read through public fields.
 */
package com.welvitro.mobile.train;

public class PointValue {
	public int pointX;
	public int pointY;
	
	public PointValue(int x, int y) {
		this.pointX = x;
		this.pointY = y;
	}
}
