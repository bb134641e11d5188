package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Plain holder whose fields stay null or zero until set.
 */
public class FillerParams {



	public String name;

	public int minWidth;

	public int minHeight;

	public Vector items;

	/**
	 * As an entry of another FillerParams' items: the areas it answers to, and its points as
	 * fractions of the grid, x in points[0] and y in points[1].
	 */
	public int[] areaIds;

	public float[][] points;

	/**
	 * Default constructor
	 */
	public FillerParams() {

		name = null;
		minWidth = 0;
		minHeight = 0;
		items = null;
	}

	@Override
	public String toString() {

		// items is shown through the Vector's own toString.
		return "FillerParams [" + name + ", " + minWidth + ", " + minHeight + ", " + items + "]";
	}

}	//FillerParams
