/*
 * Holds a cell's position, width, height and visibility as public fields.
 */
package com.welvitro.mobile.train;

public class CellState {
	
	public float posX;
	public float posY;
	public float posZ;
		
	public int width;
	public int height;
	
	public boolean visible;
	
}
