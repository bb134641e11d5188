package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Gauge chart with a background arc, optional good and bad bands, axis marks and one needle per
 * value. Up to two sub-charts are drawn inside it.
 */
public class PolarChart extends Chart {
	public ChartArea axis;
	public ChartArea secondary_axis;

	/**
	 * Controls (percent) radius of the center dot that sits on indicator pointing at current value
	 */
	public int dot_radius = 8;
	/**
	 * Scales the gauge diameter relative to the smaller side of the chart area
	 */
	public double diameter_factor = 1.0;
	public StrokeStyle center_circle = new StrokeStyle(2.0F, FontFactory.colorOf(Color2.OUTLINE), 1);
	private Vector items = new Vector(10);
	/**
	 * Number of pixels to indent primary axis values
	 */
	public int label_indent = 10;
	/**
	 * Passed to drawAxis as the label indent for the secondary axis. It is added to the mark
	 * radius, so a negative value pulls labels toward the center.
	 */
	public int secondary_axis_x = -20;
	/**
	 * Inset of secondary axis marks from the edge of the gauge
	 */
	public int secondary_axis_radius = 40;
	/**
	 * Inset of primary axis marks from the edge of the gauge
	 */
	public int primary_axis_radius = 5;
	
	/**
	 * Colors the band from band_bad_min up to the axis maximum
	 */
	public FillStyle band_bad_fill = new FillStyle(FontFactory.colorOf(Color2.ALERT));
	/**
	 * Width of the colored bands
	 */
	public int band_inner_padding = 50;
	/**
	 * Inset of the colored bands from the edge of the gauge
	 */
	public int band_padding = 5;
	/**
	 * This is the value where the bad band should start in ChartArea units
	 */
	public double band_bad_min = -1;
	/**
	 * Colors the band from the axis minimum up to band_good_max
	 */
	public FillStyle band_good_fill = new FillStyle(FontFactory.colorOf(Color2.GOOD));
	/**
	 * This is the value where the good band should end in ChartArea units
	 */
	public double band_good_max = -1;
	/**
	 * Angles in degrees of the scale ends. If either exceeds 180 a full circle is drawn, otherwise
	 * a half circle. The defaults give a 220-degree sweep.
	 */
	public int tilt_start = -20;
	public int tilt_end = 200;
	public FillStyle background_fill = new FillStyle(FontFactory.colorOf(Color2.BACKGROUND));

	private int sweepAngle = 0;
	private int centerX = 0;
	private int centerY = 0;
	public PolarChart firstSubChart = null;
	public PolarChart secondSubChart = null;
	protected PolarChart parentChart = null;
	/**
	 * Size of a sub chart in percent of this chart's size
	 */
	public int subChartPercent = 30;

	public PolarChart()  {
		this.showBorder = false;
		margin = 0;
	}

	/**
	 * Maps a value to degrees using sweepAngle, which drawPlot sets first. With the defaults, 50%
	 * gives 110 - 20 = 90 degrees. When tilt_start > tilt_end the direction is reversed from
	 * tilt_end.
	 */
	private int toAngle(ChartArea subAxis, double value) {
		int subLayoutAngle = (int) ((double) subAxis.axis.toPixel(value) * sweepAngle / 100d);
		if (tilt_start > tilt_end) {
			subLayoutAngle = sweepAngle - subLayoutAngle + tilt_end;
		} else {
			subLayoutAngle += tilt_start;
		}
		return subLayoutAngle;
	}

	private void drawAxis(Canvas2 canvas, ChartArea subAxis, int axis_radius, int layout_height, int indent_val) {
		// compute the locations of the axis marks
		int labelCounter = 0;

		if (subAxis.labelFirstTick) {
			// Starting one short makes the first tick reach labelInterval, so it gets a label.
			// After that, every labelInterval-th tick is labelled.
			labelCounter = subAxis.labelInterval - 1;
		}

		String tickLabel = null;
		int counter = 0;
		// increment must be positive, otherwise the loop never reaches maximum.
		for (double incrValue = subAxis.axis.minValue; incrValue <= subAxis.axis.maxValue; incrValue =
				incrValue + subAxis.increment) {
			labelCounter++;

			// compute all the different components needed to draw the asis-mark
			int layoutAngle = toAngle(subAxis, incrValue);
			// The outer end of a mark sits axis_radius inside the rim. The mark runs inward by
			// tickLength, or by majorTickLength on labelled ticks.
			PointValue controlPoint = polarToPoint(layoutAngle, layout_height / 2 - axis_radius);
			int controlY = controlPoint.pointY;
			int controlX = controlPoint.pointX;
			controlPoint = polarToPoint(layoutAngle, layout_height / 2 - subAxis.tickLength - axis_radius);
			int controlStartY = controlPoint.pointY;
			int controlStartX = controlPoint.pointX;
			if (labelCounter == subAxis.labelInterval) {
				controlPoint =
						polarToPoint(layoutAngle, layout_height / 2 - subAxis.majorTickLength - axis_radius);
				controlStartY = controlPoint.pointY;
				controlStartX = controlPoint.pointX;
			}

			// draw the axis-mark
			subAxis.tickStroke
					.drawLineSegment(canvas, centerX + controlStartX, centerY + controlStartY, centerX + controlX, centerY + controlY);

			// draw labels:
			if (labelCounter == subAxis.labelInterval) {
				// Counts labelled ticks and is used as a 1-based index into labels.
				counter++;
				if (subAxis.labelFont != null) {
					canvas.setFont(subAxis.labelFont);
					canvas.setColor(subAxis.labelColor);

					// get the text-formatted axis-mark
					tickLabel = new Double(incrValue).toString();
					// honor format setting
					if (subAxis.numberFormat.length() > 0) {
						// Later rules override earlier ones in this order: numberFormat, then
						// wholeNumbers, then labels. Ticks beyond the labels array show " ".
						tickLabel = DateFormatter.formatNumber(incrValue, subAxis.numberFormat);
					}
					// does user want whole numbers
					if (subAxis.wholeNumbers) {
						tickLabel = new Integer((int) incrValue).toString();
					}

					// honor user's text values
					if (subAxis.labels != null) {
						if (subAxis.labels.length >= counter) {
							tickLabel = subAxis.labels[counter - 1];
						} else {
							tickLabel = " ";
						}
					}

					// where to draw text
					PointValue labelPoint =
							polarToPoint(layoutAngle, layout_height / 2 - axis_radius + indent_val);
					// get height of text
					int textHeight = canvas.getFontHeight(null);
					// calculate width of text
					int textWidth = canvas.getStringWidth(null, tickLabel);
					// translate degrees in area units to points
					PointValue rimPoint = polarToPoint(layoutAngle, layout_height / 2 - axis_radius);

					if (label_indent > 0) {
						// translate degrees in area units to points
						if ((labelPoint.pointX + textWidth) > rimPoint.pointX
								&& labelPoint.pointX < rimPoint.pointX) {
							canvas.drawString(tickLabel, centerX + labelPoint.pointX - textWidth, labelPoint.pointY
									+ centerY);
						} else {
							canvas.drawString(tickLabel, centerX + labelPoint.pointX, labelPoint.pointY
									+ centerY);
						}
					} else {
						if ((labelPoint.pointX + textWidth) > rimPoint.pointX
								&& labelPoint.pointX < rimPoint.pointX) {
							canvas.drawString(tickLabel, centerX + labelPoint.pointX - textWidth, labelPoint.pointY
									+ centerY);
						} else {
							canvas.drawString(tickLabel, centerX + labelPoint.pointX, labelPoint.pointY
									+ centerY);
						}
					}
				}
				labelCounter = 0;
			}
		}
	}

	private PointValue polarToPoint(int angle, int radius) {
		// Degrees to radians, about pi / 180. y is negated because screen y grows downward, so
		// angle 90 with radius 100 gives (0, -100), straight up.
		double start_angle = 0.01745277777777778 * angle;
		double sin = Math.sin(start_angle);
		double cos = Math.cos(start_angle);

		// translate degrees in area units to points
		return new PointValue((int) (cos * radius),
				(int) ((sin * radius) * -1));
	}

	/**
	 * Draw the polar chart
	 */
	@Override
	protected void drawChart(Canvas2 canvas, Plot series, int seriesNumber) {
		final int layoutWidth = areaWidth, layoutHeight = areaHeight;
		// Uses the smaller side: a 300x200 area with factor 1.0 gives 200.
		int width = (int) ((layoutHeight < layoutWidth ? layoutHeight : layoutWidth) * diameter_factor);
		// where to place chart
		int startX;
		int startY;

		// check if data is ready for rendering
		if (axis == null) {
			canvas.setColor(FontFactory.colorOf(Color2.ALERT));
			canvas.drawString("Error: No axis/scale has been defined", 30, 30);
			return;
		}

		// center the chart in the area
		startX = (areaWidth - width) / 2;
		startY = (areaHeight - width) / 2;

		// prepare for clickable areas
		series.hitAreas.removeAllElements();
		drawPlot(canvas, series, seriesNumber, startX, startY, width, false);

	}

	protected void drawPlot(Canvas2 canvas, Plot series, int seriesNumber, int startX, int startY,
			int width, boolean isSubLayout) {
		// find out what to draw
		int direction = 0; // half
		if (tilt_start > 180 || tilt_end > 180) {
			direction = 1; // full circle
		}

		if (series instanceof PolarPlot) {
			PolarPlot plot = (PolarPlot) series;
			int arcSweep = 180; // half
			if (direction != 0) {
				arcSweep = 360; // full
			}

			if (direction == 0) {
				// A half gauge is moved down a quarter width. For width 200, the arc top is at
				// startY + 50 and the flat edge at startY + 150.
				startY = startY + (width / 4);
			}

			centerX = left + startX + (width / 2);
			centerY = top + startY + (width / 2);

			// Stored per instance, and toAngle reads it, so it must be set before any axis, band
			// or needle is drawn.
			sweepAngle = tilt_start - tilt_end;
			sweepAngle = Math.abs(sweepAngle);

			// setup areas if needed
			if (axis != null) {
				// Both scales are forced to a 0..100 layout on every draw, overriding earlier
				// settings.
				axis.axis.startPixel = 0;
				axis.axis.length = 100;
				axis.axis.endPixel = 100;
				axis.axis.inverted = false;
			}

			if (secondary_axis != null) {
				secondary_axis.axis.startPixel = 0;
				secondary_axis.axis.length = 100;
				secondary_axis.axis.endPixel = 100;
				secondary_axis.axis.inverted = false;
			}

			// draw background
			background_fill.fillArc(canvas, left + startX, top + startY, width, width, 0, arcSweep);

			// draw bad color area
			if (band_bad_min > 0 && axis != null) {
				int layoutStartAngle = toAngle(axis, band_bad_min);
				int layoutEndAngle = toAngle(axis, axis.axis.maxValue);
				band_bad_fill.fillArc(canvas,
						left + startX + band_padding,
						top + startY + band_padding, width - band_padding * 2, width - band_padding
								* 2, layoutStartAngle, layoutEndAngle - layoutStartAngle);
				// erase center

				int adjustForTilt = -5;
				if (tilt_start > tilt_end) {
					adjustForTilt = 5;
				}

				background_fill
						.fillArc(canvas, left + startX + band_inner_padding + band_padding,
								top + startY + band_inner_padding + band_padding, width
										- (band_inner_padding + band_padding) * 2, width
										- (band_inner_padding + band_padding) * 2,
								layoutStartAngle + adjustForTilt, layoutEndAngle
										- layoutStartAngle - (adjustForTilt * 2));
			}

			// draw good color area
			if (band_good_max > 0 && axis != null) {
				int layoutEndAngle = toAngle(axis, band_good_max);
				int layoutStartAngle = toAngle(axis, axis.axis.minValue);

				band_good_fill.fillArc(canvas,
						left + startX + band_padding,
						top + startY + band_padding, width - band_padding * 2, width - band_padding
								* 2, layoutStartAngle, layoutEndAngle - layoutStartAngle);
				// erase center

				int adjustForTilt = -5;
				if (tilt_start > tilt_end) {
					adjustForTilt = 5;
				}

				background_fill
						.fillArc(canvas, left + startX + band_inner_padding + band_padding,
								top + startY + band_inner_padding + band_padding, width
										- (band_inner_padding + band_padding) * 2, width
										- (band_inner_padding + band_padding) * 2,
								layoutStartAngle + adjustForTilt, layoutEndAngle
										- layoutStartAngle - (adjustForTilt * 2));
			}

			// draw axis marks
			if (secondary_axis != null) {
				// The secondary axis is drawn first, so primary marks lie on top.
				drawAxis(canvas, secondary_axis, secondary_axis_radius, width, secondary_axis_x);
			}
			if (axis != null) {
				drawAxis(canvas, axis, primary_axis_radius, width, label_indent);
			}

			// circular center
			if (center_circle != null) {
				// draw center
				center_circle.drawArc(canvas, left + startX, top + startY, width, width, 0, arcSweep);
			}

			// half-circle line
			if (direction == 0 && center_circle != null) {
				center_circle.drawLineSegment(canvas, left + startX, top + startY + (width / 2),
						left + startX + width, top + startY + (width / 2));
			}

			// draw any sub layouts
			if (!isSubLayout && firstSubChart != null) {
				// Sub-charts are subChartPercent of width: 30% of 200 is 60 px. Both are centered
				// horizontally, the first at a quarter and the second at three quarters of the
				// height.
				double subWidth = width * subChartPercent / 100.0;
				int layoutStartX = (int) (width / 2 + startX - subWidth / 2);
				int layoutStartY = (int) (width / 4 + startY - subWidth / 2);

				firstSubChart.left = left;
				firstSubChart.top = top;
				firstSubChart.parentChart = this;
				firstSubChart.drawPlot(canvas, series, seriesNumber, layoutStartX,
						layoutStartY, (int) subWidth, true);
			}
			if (!isSubLayout && secondSubChart != null) {
				double subWidth = width * subChartPercent / 100.0;
				int layoutStartX = (int) (width / 2 + startX - subWidth / 2);
				int layoutStartY = (int) (width / 2 + startY + width / 4 - subWidth / 2);

				secondSubChart.left = left;
				secondSubChart.top = top;
				secondSubChart.parentChart = this;
				secondSubChart.drawPlot(canvas, series, seriesNumber, layoutStartX,
						layoutStartY, (int) subWidth, true);
			}

			// draw values
			final int validItems;
			int loopCounter = 0;

			// subtract the sub layout from the end
			int subChartCount = 0;
			// Sub-charts take the last values. With 3 values and two sub-charts, the main chart
			// draws index 0, the first sub-chart index 1 and the second index 2.
			if (!isSubLayout) {
				if (firstSubChart != null) {
					subChartCount = 1;
				}
				if (secondSubChart != null) {
					subChartCount++;
					loopCounter = 0;
				}
			} else {
				// parentChart is set by the parent just before this call.
				loopCounter = plot.values.size() - 1;
				if (parentChart.firstSubChart == this) {
					if (parentChart.secondSubChart != null) {
						loopCounter = plot.values.size() - 2;
					}
				}
			}
			validItems = plot.values.size() - subChartCount;

			// Each later needle's dot is inset 3 px per side and shrinks by 6 px, so a 16 px dot
			// becomes 10 px.
			int needleIndex = 0;
			for (int i = loopCounter; i < validItems; i++) {
				StrokeStyle needleLine;
				int markerSize;
				FillStyle fill;
				double dotOffset;

				// create a fill for display
				fill = null;
				if (plot.fills.size() > i) {
					fill = (FillStyle) plot.fills.elementAt(i);
				}
				if (fill == null) {
					fill =
							new FillStyle(plot.needleStroke.color);
				}

				needleLine =
						new StrokeStyle(plot.needleStroke.getWidth(), fill.paint, plot.needleStroke
								.getDashStyle());

				// translate percent to pixels
				markerSize = dot_radius * width / 100;

				// calculate the offset based on the size of the center dot
				dotOffset = width / 2 * (100 - dot_radius) / 100;

				fill.fillArc(canvas,
						(int) dotOffset + (needleIndex * 3) + startX + left,
						(int) dotOffset + (needleIndex * 3) + startY
								+ top, markerSize - (needleIndex * 6),
						markerSize - (needleIndex * 6), 0, 360);

				// get item alue to display
				double needleValue;
				// Values must be Double, otherwise the cast throws.
				needleValue = (Double) plot.getY(i);

				// draw indicator
				PointValue needleTip =
						polarToPoint(toAngle(axis, needleValue), (int) ((width / 2) * plot.needleLength / 100d));

				needleLine.drawLineSegment(
						canvas,
						centerX + needleTip.pointX,
						centerY + needleTip.pointY,
						centerX,
						centerY);

				// print value in center circle
				if (plot.valueFont != null && i == loopCounter && !isSubLayout) {
					String value = "" + needleValue;

					canvas.setFont(plot.valueFont);
					canvas.setColor(plot.valueColor);

					// determine height of region to set the text
					int textHeight = canvas.getFontHeight(null);
					// calculate width of text
					int textWidth = canvas.getStringWidth(null, value);

					// center text within it's region
					canvas.drawString(value, centerX - textWidth / 2, centerY + 5 + textHeight
							+ (width / 2 * dot_radius / 100));
				}

				// dont draw 2nd center
				if (isSubLayout) {
					// A sub-chart draws one needle and adds no click area.
					return;
				}

				needleIndex++;

				// remember clickable area
				if (!isSubLayout) {
					PointList points = new PointList();
					points.addPoint(centerX + needleTip.pointX, centerY + needleTip.pointY);
					points.addPoint(centerX, centerY);
					// offset by 5 pixels
					if (needleTip.pointY <= 20) {
						points.addPoint(centerX, centerY + 5);
						points.addPoint(centerX + needleTip.pointX, centerY + needleTip.pointY + 5);
					} else {
						points.addPoint(centerX + 5, centerY);
						points.addPoint(centerX + needleTip.pointX + 5, centerY + needleTip.pointY);
					}

					series.hitAreas.addElement(points);
				}
			}
		}
	}
}
