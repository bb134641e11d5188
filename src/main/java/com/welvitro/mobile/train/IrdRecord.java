package com.welvitro.mobile.train;

/**
 * Basic IRD data.
 */
public class IrdRecord {

	public int type;

	public int startRow;

	public int startCol;

	public int depth;

	public long timestamp;

	public int x;

	public int y;

	/**
	 * A string representation of this object as CSV.
	 * 
	 * @return a comma separated list of all fields.
	 */
	@Override
	public String toString() {
		// The timestamp comes last, after x and y, and each line ends with a newline.
		return "IRD,"
				+ type
				+ ","
				+ startRow
				+ ","
				+ startCol
				+ ","
				+ depth
				+ ","
				+ x
				+ ","
				+ y
				+ ","
				+ timestamp + "\n";
	}
}
