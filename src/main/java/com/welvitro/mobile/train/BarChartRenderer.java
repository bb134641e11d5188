/*
 * Draws each data series of a chart as bars, upright or, when normalDirection is false, lying
 * along the other axis. paintSeries finds the series' slot among the series of its group and sizes
 * the bars from the pixel width of one category unit. For each point it builds a four-corner
 * polygon, then fills it, outlines it, records it as a hit area and labels it. Stacking adds the
 * values of later series in the same group. labelYPositions carries label heights from one series
 * to the next and is created only when series 0 is painted. prepare swaps the axis ranges around
 * the shared axis preparation when bars lie sideways.
 */
package com.welvitro.mobile.train;

import java.util.Calendar;

public class BarChartRenderer extends Chart{
	public boolean normalDirection = true;
	public int barWidth = 0;
	/**
	 * Holds the configured barWidth as first seen. barWidth is reset from it on each paint, so a
	 * width computed when the configured value is 0 is recomputed each time instead of sticking.
	 */
	private int cachedBarWidth = -1;
	public int barGap = 0;
	/**
	 * Below 1 it is the fraction of a category's width left empty; at 1 or more it is a pixel
	 * count taken off that width.
	 */
	public double barWidthRatio = 0.1;
	public boolean stacked = false;
	public boolean keepRaw = true;
	public boolean differential = false;
	public double baseValue = 0.0d;
	public boolean noStackSum = false;
	public boolean centered = false;

	// label positions of the previous stacked series, used to avoid overlapping labels
	private int[] labelYPositions = null;

	/**
	 * Replaces four corners with their axis-aligned bounding box, written in the order
	 * (minX,maxY), (maxX,maxY), (maxX,minY), (minX,minY). paintSeries relies on these indices to
	 * pick which edges get which line. Both input arrays must hold at least four entries.
	 */
	private void computeBounds(int[] xs, int[] ys, int[] boundsX, int[] boundsY) {
		int minX = xs[0];
		int maxX = xs[0];
		int maxY = ys[0];
		int minY = ys[0];

		for (int i = 1; i < 4; i++) {
			if (xs[i] < minX)
				minX = xs[i];
			if (ys[i] < minY)
				minY = ys[i];
			if (xs[i] > maxX)
				maxX = xs[i];
			if (ys[i] > maxY)
				maxY = ys[i];
		}

		boundsX[0] = minX;
		boundsY[0] = maxY;

		boundsX[1] = maxX;
		boundsY[1] = maxY;

		boundsX[2] = maxX;
		boundsY[2] = minY;

		boundsX[3] = minX;
		boundsY[3] = minY;
	}

	@Override
	protected void paintSeries(Canvas2 canvas, Plot series, int seriesIndex) {
		StrokeStyle defaultStroke = new StrokeStyle(0.20f, FontFactory.colorOf(Color2.DEFAULT_PAINT), 1);
		StrokeStyle fallbackStroke = new StrokeStyle(0.20f, FontFactory.colorOf(Color2.DEFAULT_BORDER), 1);

		// groupSize counts the series in this series' group, and slotInGroup becomes its position
		// there, which picks its bar slot.
		int groupSize = 0;
		int slotInGroup = seriesIndex;
		for (int i = 0; i < seriesList.size(); i++) {
			Plot eachSeries = (Plot) seriesList.elementAt(i);
			if (isSameGroup(eachSeries, series)) {
				if (eachSeries == series) {
					slotInGroup = groupSize;
				}
				groupSize++;
			}
		}

		AxisScale xScale = super.getXScale(series);
		int numSeries = groupSize;
		
		// Stacked and differential bars share one slot, so the group is laid out as a single bar,
		// and the gap field itself is set to 0 for this paint and later ones.
		if (stacked || differential) {
			numSeries = 1;
			slotInGroup = 0;
			barGap = 0;
		}

		AxisScale xAxis;
		if (normalDirection) {
			xAxis = super.getXScale(series);
		} else {
			xAxis = super.getYScale(series);
		}

		// Hit areas are rebuilt on every paint, one polygon per point in point order.
		series.hitAreas.removeAllElements();

		if (series instanceof DataPlot) {
			DataPlot s = (DataPlot) series;

			// The array is sized to the point count of series 0 and read by later series at the
			// same point index.
			if (seriesIndex == 0)
				labelYPositions = new int[series.getSize()];

			// Pixel width of one category unit, made positive because the axis may map values to
			// falling pixel positions.
			int atomWidth = xAxis.toPixel(xAxis.maxValue + 1.0) - xAxis.toPixel(xAxis.maxValue);
			if (atomWidth < 0)
				atomWidth *= -1;
			if (cachedBarWidth == -1)
				cachedBarWidth = barWidth;
			barWidth = cachedBarWidth;

			// Example: atomWidth 40, barWidthRatio 0.1, three series and barGap 2 give usableWidth
			// 36 and barWidth 36/3 - 2 = 10.
			if (barWidth == 0) {
				int usableWidth = atomWidth;
				if (barWidthRatio < 1)
					usableWidth = (int) ((usableWidth) * (1 - barWidthRatio));
				else
					usableWidth -= barWidthRatio;
				barWidth = usableWidth / numSeries - barGap;
			}
			// z is half the leftover width, which centers the slots. Continuing the example, z =
			// (40 - 12*3)/2 = 2, and slot 1 gets W = 2 + 12*1 - 20 = -6 relative to the category
			// pixel.
			int z = (atomWidth - (barWidth + barGap) * (numSeries)) / 2;
			if (z < 0)
				z = 0;
			int W = z + (barWidth + barGap) * slotInGroup - atomWidth / 2;
			if (!normalDirection)
				W *= -1;
			int count = s.getSize();
			AxisScale yCross = super.getYScale(series);
			int[] xs = new int[4];
			int[] ys = new int[4];
			int[] boxX = new int[4];
			int[] boxY = new int[4];

			for (int i = 0; i < count; i++) {
				double a = ((Double) s.getX(i)).doubleValue();
				double b = ((Double) s.getY(i)).doubleValue();

				double baseV = baseValue;
				// A per-point base value replaces baseValue when the series has one at this index.
				if (s.baseValues.size() > i)
					baseV = ((Double) s.baseValues.elementAt(i)).doubleValue();

				// bottom of the bar: the base value plus the stacked series above this one
				double base;
				// Example with base 0: if this series holds 3 and two later series in the group
				// hold 2 and 1, base becomes 3 and the bar top becomes 6, so lower-indexed series
				// sit on top of higher-indexed ones.
				if (stacked && !noStackSum) {
					base = baseV;
					for (int j = seriesIndex + 1; j < seriesList.size(); j++) {
						Plot s2 = (DataPlot) seriesList.elementAt(j);
						if (isSameGroup(s2, series)) {
							b += ((Double) s2.getY(i)).doubleValue();
							base += ((Double) s2.getY(i)).doubleValue();
						}
					}
					b += baseV;
				} else
					base = baseV;

				// The category pixel is taken at a + 1 unless centered is set, which uses a
				// itself.
				int xa = xAxis.toPixel(1.0 + a);
				if (centered)
					xa = xAxis.toPixel(a);
				double other;
				// Afterwards, when upright, a holds the value and other the category; when
				// sideways, other holds the value and a the category. xb and yb then map each
				// through its matching scale.
				if (!normalDirection) {
					other = b;
				} else {
					other = a;
					a = b;
				}

				int xb = xScale.toPixel(other);
				int yb = yCross.toPixel(a);

				FillStyle barFill = s.fill;

				int x1 = xa + W;
				int x2 = xa + W + barWidth;
				int rtx;
				int rbx;
				int rty;
				int rby;
				boolean negative;

				if (normalDirection) {
					xs[0] = x1;
					ys[0] = yCross.toPixel(base);
					xs[1] = x2;
					ys[1] = yCross.toPixel(base);
					xs[2] = x2;
					ys[2] = yb;
					xs[3] = x1;
					ys[3] = yb;

					// The rt and rb corners are two opposite corners handed to fillRect. For a
					// negative value they come from the other diagonal, and fillRect sorts them
					// anyway.
					rtx = xs[3];
					rty = ys[3];
					rbx = xs[1];
					rby = ys[1];
					if (a < 0) {
						if (s.negativeFill != null)
							barFill = s.negativeFill;
						rtx = xs[0];
						rty = ys[0];
						rbx = xs[2];
						rby = ys[2];
						negative = true;
					} else
						negative = false;
				} else {
					// Sideways bars run along x from the base to xb and span barWidth pixels from
					// x1 along y.
					ys[0] = x1;
					xs[0] = xScale.toPixel(base);
					ys[3] = x1 - barWidth;
					xs[3] = xScale.toPixel(base);
					ys[2] = x1 - barWidth;
					xs[2] = xb;
					ys[1] = x1;
					xs[1] = xb;

					rtx = xs[3];
					rty = ys[3];
					rbx = xs[1];
					rby = ys[1];
					if (other < 0) {
						if (s.negativeFill != null)
							barFill = s.negativeFill;
						rtx = xs[2];
						rty = ys[2];
						rbx = xs[0];
						rby = ys[0];
						negative = true;
					} else
						negative = false;
					// From here yb holds the value's pixel along x, which the sideways label code
					// uses as the bar's end.
					yb = xb;
				}

				FillStyle fill = barFill;

				// A per-point fill replaces the series fill or negative fill when one exists at
				// this index.
				if (s.pointFills != null && s.pointFills.length > i)
					fill = s.pointFills[i];

				PointList pl = new PointList();
				pl.addPoint(xs[0], ys[0]);
				pl.addPoint(xs[1], ys[1]);
				pl.addPoint(xs[2], ys[2]);
				pl.addPoint(xs[3], ys[3]);
				series.hitAreas.addElement(pl);

				fill.fillRect(canvas, rtx, rty, rbx, rby);

				StrokeStyle borderLine = null;
				if (s.borderStroke != null) {
					borderLine = s.borderStroke;
				} else
					borderLine = fallbackStroke;
				StrokeStyle shadeLine;
				if (s.shadeStroke != null) {
					shadeLine = s.shadeStroke;
				} else
					shadeLine = defaultStroke;

				// Negative strokes replace the chosen strokes only when they are set.
				if (negative) {
					if (s.negativeShadeStroke != null)
						shadeLine = s.negativeShadeStroke;

					if (s.negativeBorderStroke != null)
						borderLine = s.negativeBorderStroke;
				}

				// borderMode 0 outlines the polygon; modes 1 and 2 draw the bounding-box edges in
				// two styles.
				if (borderLine!=null && s.borderMode==0)
					borderLine.drawPolygon(canvas, xs, ys, 4);
					
				computeBounds(xs, ys, boxX, boxY);
				// Mode 2 draws shadeLine on the min-y and min-x edges (box indices 2-3 and 3-0)
				// and borderLine on the max-y and max-x edges.
				if (s.borderMode == 2) {
					if (shadeLine != null) {
						shadeLine.drawLineSegment(canvas, boxX[2], boxY[2], boxX[3], boxY[3]);
						shadeLine.drawLineSegment(canvas, boxX[3], boxY[3], boxX[0], boxY[0]);
					}
					if (borderLine != null) {
						borderLine.drawLineSegment(canvas, boxX[0], boxY[0], boxX[1], boxY[1]);
						borderLine.drawLineSegment(canvas, boxX[1], boxY[1], boxX[2], boxY[2]);
					}
				}

				if (s.borderMode == 1) {
					if (borderLine != null) {
						shadeLine.drawLineSegment(canvas, boxX[0], boxY[0], boxX[1], boxY[1]);
						shadeLine.drawLineSegment(canvas, boxX[1], boxY[1], boxX[2], boxY[2]);
					}
					if (shadeLine != null) {
						borderLine.drawLineSegment(canvas, boxX[2], boxY[2], boxX[3], boxY[3]);
						borderLine.drawLineSegment(canvas, boxX[3], boxY[3], boxX[0], boxY[0]);
					}

				}

				// DRAW TEXT
				if (s.labelFont != null) {
					canvas.setColor(s.labelColor);
					canvas.setFont(s.labelFont);

					if (normalDirection) {
						// Without keepRaw, a stacked bar's label shows this series' own value
						// rather than the summed top.
						if (!keepRaw)
							a = ((Double) s.getY(i)).doubleValue();

						String valueText = s.format(new Double(a));
						// Zero segments of a stack get empty value text, so they add no visible
						// value.
						if (stacked && ((Double) s.getY(i)).doubleValue() == 0) {
							valueText = "";
						}
						// A non-empty fixedLabel replaces the value text, and a per-point label
						// replaces both.
						String labelText = s.fixedLabel.length() > 0 ? s.fixedLabel : valueText;
						if (s.pointLabels != null && s.pointLabels.length > i)
							labelText = s.pointLabels[i];
						RichText rt = new RichText(labelText, valueText, false, false);
						rt.layout(canvas, textStyle);
						
						int z2 = rt.width / 2;
						if (z2 < 0)
							z2 = 0;

						if (!negative) {
							// Positive labels sit 4 pixels above the bar end.
							int labelTop = yb - 4 - rt.height;
							// If the previous series is in the same group and this label would
							// come within one label height of the one recorded for this point, the
							// label is moved just above that one. Only non-blank labels update the
							// record.
							if (labelYPositions.length > i && stacked) {
								// ensure doesnt overlap
								if (seriesIndex>0 && labelTop - rt.height < labelYPositions[i]
										&& super.isSameGroup((Plot) seriesList.elementAt(seriesIndex - 1), series)) {
									labelTop = labelYPositions[i] - rt.height;
								}

								if (labelText.trim().length() > 0)
									labelYPositions[i] = labelTop;
							}
							rt.draw(canvas, x1, labelTop, -1, -1);
						} else
							rt.draw(canvas, x1 + z2, yb + 4, -1, -1);
						
					} else {
						if (!keepRaw)
							other = ((Double) s.getY(i)).doubleValue();

						String valueText = s.format(new Double(other));

						if (differential) {
							valueText = s.format(new Double(other - base));
							// Whole numbers print as integers. In differential mode the test
							// compares against the truncated value minus base, so the difference
							// prints as an integer when other itself is whole.
							if (other - base == (int) (other) - base) {
								valueText = new Integer((int) (other - base)).toString();
							}
						} else
							if (other == (int) other)
								valueText = new Integer((int) other).toString();

						if (stacked && ((Double) s.getY(i)).doubleValue() == 0) {
							valueText = "";
						}
						String labelText = s.fixedLabel.length() > 0 ? s.fixedLabel : valueText;
						String shownLabel = labelText;
						if (s.pointLabels != null && s.pointLabels.length > i)
							shownLabel = s.pointLabels[i];
						RichText rt = new RichText(shownLabel, valueText, false, false);
						rt.layout(canvas, textStyle);

						// Differential labels sit before the bar end. Otherwise positive labels
						// start 4 pixels past the end and negative ones end 4 pixels before it.
						if (differential) {
							rt.draw(canvas, yb - 4 - rt.width, xa - W - rt.height, -1, -1);
						} else if (!negative) {
							rt.draw(canvas, yb + 4, x1 - barWidth, -1, -1);
						} else {
							rt.draw(canvas, yb - 4 - rt.width, x1 - barWidth, -1, -1);
						}
					}
				}
			}
		}
	}

	@Override
	public void prepare(Plot series) {
		AxisScale yAxis = super.getYScale(series);
		AxisScale xAxis = super.getXScale(series);

		// The axes are prepared only when at least one of these three conditions holds; otherwise
		// the scales keep their current ranges.
		if (Calendar.getInstance().get(Calendar.MONTH) >= 3 || Registration.getState()==1 || series.getSize()<=10)
			 {
			// Sideways bars keep the value range on the other axis. The ranges are swapped in for
			// the shared preparation and swapped back after it, so the two swaps must stay paired.
			if (!normalDirection) {
				double a3 = xAxis.minValue;
				xAxis.minValue = yAxis.minValue;
				yAxis.minValue = a3;

				a3 = xAxis.maxValue;
				xAxis.maxValue = yAxis.maxValue;
				yAxis.maxValue = a3;
			}

			super.prepare(series);

			if (!normalDirection) {
				double a3 = xAxis.minValue;
				xAxis.minValue = yAxis.minValue;
				yAxis.minValue = a3;

				a3 = xAxis.maxValue;
				xAxis.maxValue = yAxis.maxValue;
				yAxis.maxValue = a3;
			}
		}
	}

}
