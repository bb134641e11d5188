/*
 * Labels bright regions of a row-major luminance image, one row at a time. build stores the
 * thresholds. scanRows turns each row's runs of values above highThreshold into segments that are
 * widened using lowThreshold. mergeAreas then gives segments that overlap between neighbouring
 * rows a shared area id, and merges ids that meet. Each segment is kept as five ints in
 * cells[row], with segmentCounts[row] giving how many are in use, and is wrapped in a LineSegment
 * only while it is read. areaAt and areaInfo query the result, so build must run first.
 */
package com.welvitro.mobile.train;

import java.util.Enumeration;
import java.util.Vector;

public class SegmentGrid {
	public int columns;
	public int rows;
	public int lowThreshold;
	public int highThreshold;
	/**
	 * One int array per row holding segmentCounts[row] five-int records. It starts at 15 ints
	 * (three records) and grows by 15 whenever it is full.
	 */
	public int[][] cells;
	private int[] segmentCounts;
	/**
	 * Scan state for the segment scanRows is building. A value of -1 means nothing is open, and
	 * addSegment resets all four.
	 */
	private int spanStart;
	private int spanEnd;
	private int runStart;
	private int runEnd;
	private int lineCount;
	/**
	 * nextAreaId hands out area ids from 0 upward. areaCount and lineCount are read only by
	 * toString.
	 */
	private int nextAreaId;
	private int areaCount;
	private int mergeCount;
	private final int capacity = 15;
	
	public SegmentGrid() {
	}
	
	/**
	 * Rebuilds a LineSegment for every stored segment of the listed rows, in the given row order
	 * and then storage order. Each listed row must be a valid index into segmentCounts.
	 */
	private Vector segmentsOfRows(int[] verticals) {
		Vector segments = new Vector();
		for (int v = 0; v < verticals.length; v++) {
			int row = verticals[v];
			for (int i = 0; i < segmentCounts[row]; i++) {
				int pos = i * 5;
				LineSegment segment = new LineSegment(row, i, cells[row][pos + 0], cells[row][pos + 1], cells[row][pos + 2], cells[row][pos + 3], cells[row][pos + 4]);
				segments.addElement(segment);
			}
		}
		return segments;
	}
	
	/**
	 * Walks each row from left to right. A value above highThreshold opens a run, and for a new
	 * run a look-back sets the span start just past the nearest value at or below lowThreshold, or
	 * to 0 if there is none. The next value not above highThreshold closes the run. Example with
	 * row 0,50,200,200,10, high 100 and low 20: column 2 opens the run, the look-back stops at
	 * column 0 so spanStart is 1, and column 4 closes it, giving runStart 2 and runEnd 3.
	 */
	private void scanRows(int[] lum) {
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				if (lum[(row * columns) + column] > highThreshold) {
					// start of a run
					if (runStart == -1) {
						runStart = column;
					}
					if (spanStart == -1) {
						// start of a spanning region is LEFT of the run, looking backwards
						spanStart = 0;
						for (int i = column; i >= 0; i--) {
							if (lum[(row * columns) + i] <= lowThreshold) {
								spanStart = i + 1;
								break;
							}
						}
					}
				} else {
					if (runStart > -1) {
						// scan right to find end of spanning area, continuing past the nominal run
						spanEnd = columns - 1;
						for (int i = column; i < columns; i++) {
							if (lum[(row * columns) + i] > lowThreshold) {
								spanEnd = i;
								break;
							}
						}
						
						// end of the run
						addSegment(row, column);
					}
				}
			}
			// A run still open at the last column is closed here with endX = columns, so its
			// runEnd is columns - 1, and its span ends at the right edge too.
			if (runStart > -1) {
				spanEnd = columns;
				addSegment(row, columns);
			}
		}
	}
	
	// each segment is stored as five ints: area, span start, span end, run start, run end
	private void addSegment(int row, int endX) {
		// endX is the column that closed the run, so the run's last column is the one before it.
		runEnd = endX - 1;
		int count = segmentCounts[row];
		// When one more record would not fit, the row grows by 15 ints (three records), and
		// arraycopy keeps the records already stored.
		if ((count * 5) + 5 > cells[row].length) {
			int[] old = cells[row];
			cells[row] = new int[cells[row].length + capacity];
			System.arraycopy(old, 0, cells[row], 0, old.length);
		}
		int pos = count * 5;
		// An area of -1 marks the segment as unlabelled until mergeAreas assigns one.
		cells[row][pos + 0] = -1;
		cells[row][pos + 1] = spanStart;
		cells[row][pos + 2] = spanEnd;
		cells[row][pos + 3] = runStart;
		cells[row][pos + 4] = runEnd;
		segmentCounts[row]++;
		lineCount++;
		runStart = -1;
		runEnd = -1;
		spanStart = -1;
		spanEnd = -1;
	}
	
	/**
	 * Visits segments in row order. A segment keeps any area already written to it, since a
	 * segment in the row above may have labelled it. Otherwise it takes the area of the first
	 * overlapping neighbour that has one, above before below, and failing that it gets a fresh id.
	 * Other distinct neighbour areas are queued for merging, and overlapping neighbours with no
	 * area inherit the chosen one. Segment objects are rebuilt from cells on every read, so an
	 * area lasts only as far as writeArea stores it.
	 */
	private void mergeAreas() {
		// Areas queued to be merged into chosenArea for the current segment; m returns to 0 after
		// each relabel pass.
		int[] merges = new int[1024];
		int m = 0;

		for (int row = 0; row < rows; row++) {
			for (int i = 0; i < segmentCounts[row]; i++) {
				int pos = i * 5;
				LineSegment segment = new LineSegment(row, i, cells[row][pos + 0], cells[row][pos + 1], cells[row][pos + 2], cells[row][pos + 3], cells[row][pos + 4]);
				int[] verticals;
				// neighbouring rows above and below, where present

				if (segment.row == 0) {
					verticals = new int[] { segment.row + 1 };
				} else if (segment.row == (rows - 1)) {
					verticals = new int[] { segment.row - 1 };
				} else {
					verticals = new int[] { segment.row - 1, segment.row + 1 };
				}
				Vector neighbours = segmentsOfRows(verticals);
				int chosenArea = segment.area;
				Vector overlapped = new Vector();
				Enumeration neighbourEnum = neighbours.elements();
				while (neighbourEnum.hasMoreElements()) {
					LineSegment neighbour = (LineSegment)neighbourEnum.nextElement();

					if (segment.overlaps(neighbour)) {
						overlapped.addElement(neighbour);
						if (chosenArea == -1 && neighbour.area > -1) {
							// take neighbour if none assigned
							chosenArea = neighbour.area;
						} else if (chosenArea > -1 && neighbour.area != chosenArea && neighbour.area != -1) {
							// these get merged into primary, which is assigned
							merges[m++] = neighbour.area;
						}
					}
				}
				if (chosenArea == -1) {
					// nothing available so use a newly allocated id
					chosenArea = nextAreaId;
					nextAreaId++;
					areaCount++;
				}
				segment.area = chosenArea;
				segment.writeArea(this);
				Enumeration overlapEnum = overlapped.elements();
				while (overlapEnum.hasMoreElements()) {
					LineSegment overlap = (LineSegment)overlapEnum.nextElement();
					if (overlap.area == -1) {
						overlap.area = chosenArea;
						overlap.writeArea(this);
					}
				}
				// Rewrites queued ids to chosenArea, first from this row downward and then from
				// the row above upward. Each walk stops at the first row where nothing was
				// rewritten, so if no other segment in this row carries a queued id, the downward
				// walk ends at once. areaCount drops by the number of queued entries.
				if (m > 0) {
					mergeCount++;
					areaCount -= m;
					for (int s = row; s < rows; s++) {
						int found = 0;
						for (int x = 0; x < segmentCounts[s]; x++) {
							pos = x * 5;
							int rowArea = cells[s][pos + 0];
							for (int y = 0; y < m; y++) {
								if (rowArea == merges[y]) {
									cells[s][pos + 0] = chosenArea;
									found++;
									break;
								}
							}
						}
						// stop once a row has no merged segment
						if (found == 0) { 
							break;
						}
					}
					
					if (row - 1 >= 0) {
						for (int s = row - 1; s >= 0; s--) {
							int found = 0;
							for (int x = 0; x < segmentCounts[s]; x++) {
								pos = x * 5;
								int rowArea = cells[s][pos + 0];
								for (int y = 0; y < m; y++) {
									if (rowArea == merges[y]) {
										cells[s][pos + 0] = chosenArea;
										found++;
										break;
									}
								}
							}
							// stop once a row has no merged segment
							if (found == 0) { 
								break;
							}
						}
					}
					
					m = 0;
				}
			}
		}
	}

	/**
	 * Resets every counter and the scan state, so the same grid can be rebuilt from a new image.
	 * lum must hold at least width * height values in rows of width, and width must be non-zero
	 * because it divides lum.length.
	 */
	public void build(int[] lum, int width, int height, int high, int low) {
		this.columns = width;
		this.rows = height;
		this.lowThreshold = low;
		this.highThreshold = high;

		this.spanStart = -1;
		this.spanEnd = -1;
		this.runStart = -1;
		this.runEnd = -1;
		this.lineCount = 0;
		this.nextAreaId = 0;
		this.areaCount = 0;
		this.mergeCount = 0;
		
		// Each row starts with room for three segment records.
		cells = new int[lum.length / this.columns][capacity];
		segmentCounts = new int[lum.length / this.columns];
				
		scanRows(lum);
		mergeAreas();
	}
	
	/**
	 * Returns the area of the first segment in the row that containsX accepts. Returns -1 when the
	 * row is outside the grid or no segment matches.
	 */
	public int areaAt(int column, int row) {
		if (row >= 0 && row < rows) {
			Vector segments = segmentsOfRows(new int[] { row });
			for (int i = 0; i < segments.size(); i++) {
				LineSegment segment = (LineSegment)segments.elementAt(i);
				if (segment.containsX(column)) {
					return segment.area;
				}
			}
		}
		return -1;
	}

	/**
	 * Collects every segment of the area under (column, row) together with its bounds. The walk
	 * goes up from row, then down from row + 1, and stops in each direction at the first row that
	 * has no segment of that area. The rect starts at the query point with right and bottom at 0,
	 * and min/max widen it by each segment's row and startCol/endCol. When there is no area at the
	 * point, the group has id -1, no items and the starting rect.
	 */
	public ItemGroup areaInfo(int column, int row) {
		ItemGroup group = new ItemGroup();

		BoundsRect rect = new BoundsRect(column, row, 0, 0); // left, top
		int areaAt = areaAt(column, row);
		group.id = areaAt;
		Vector found = new Vector();

		if (areaAt != -1) {
			// scan up
			for (int up = row; up >= 0; up--) {
				int added = 0;
				Vector segments = segmentsOfRows(new int[] { up });
				for (int i = 0; i < segments.size(); i++) {
					LineSegment segment = (LineSegment)segments.elementAt(i);
					if (areaAt == segment.area) {
						rect.x = Math.min(segment.startCol, rect.x);
						rect.y = Math.min(segment.row, rect.y);
						rect.right = Math.max(segment.endCol, rect.right);
						rect.bottom = Math.max(segment.row, rect.bottom);
						
						found.addElement(segment);
						added++;
					}
				}
				if (added == 0) {
					break; // nothing found on this row
				}
			}
			if (row + 1 < rows) {
				for (int down = row + 1; down < rows; down++) {
					int added = 0;
					Vector segments = segmentsOfRows(new int[] { down });
					for (int i = 0; i < segments.size(); i++) {
						LineSegment segment = (LineSegment)segments.elementAt(i);
						if (areaAt == segment.area) {
							rect.x = Math.min(segment.startCol, rect.x);
							rect.y = Math.min(segment.row, rect.y);
							rect.right = Math.max(segment.endCol, rect.right);
							rect.bottom = Math.max(segment.row, rect.bottom);
							
							found.addElement(segment);
							added++;
						}
					}
					if (added == 0) {
						break; // nothing found on this row
					}
				}
			}
		}

		group.owner = rect;
		group.items = found;
		return group;
	}
		
	public String toString() {
		return "areas=" + areaCount + ", lines=" + lineCount;
	}
	
}
