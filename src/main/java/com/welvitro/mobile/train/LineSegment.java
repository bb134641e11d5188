/*
 * Holds a horizontal run on one grid row, both as column indexes and as x coordinates, with an
 * area value it can write into a SegmentGrid. It also tests whether its x range meets another
 * run's.
 */
package com.welvitro.mobile.train;

public class LineSegment {

	public int row;
	public int count;
	public int area;

	public int startCol;
	public int startX;

	public int endCol;
	public int endX;

	public LineSegment(int row, int count, int area, int startCol, int endCol,
			int startX, int endX) {
		this.row = row;
		this.count = count;
		this.area = area;
		this.startCol = startCol;
		this.startX = startX;
		this.endCol = endCol;
		this.endX = endX;
	}

	public void writeArea(SegmentGrid grid) {
		// The area goes to column count * 5 of its row, so count 2 writes cells[row][10].
		grid.cells[row][count * 5] = area;
	}

	public boolean overlaps(LineSegment b) {
		// Ranges are inclusive: this run covers b, or one of its ends lies inside b, so runs that
		// only touch at one x still count as overlapping.
		return (startX <= b.startX && endX >= b.endX)
				|| (startX >= b.startX && startX <= b.endX)
				|| (endX >= b.startX && endX <= b.endX);
	}

	public boolean containsX(int x) {
		return x >= startX && x <= endX;
	}

	@Override
	public String toString() {
		return "{Line " + "  row=" + row + ", count=" + count + ", area="
				+ area + ", xss=" + startX + ", xes=" + endX + ", xsc=" + startCol
				+ ", xec=" + endCol + "}";
	}

}
