/*
 * Marks a start and end value on a chart axis with lines, a filled bar and a caption. parse reads
 * the settings from a semicolon-separated string and paint turns each bound into a pixel on the
 * chosen axis, by percentage of the span or by clamped value. The marker runs across the other
 * area's full extent.
 */
package com.welvitro.mobile.train;

public class RangeMarker
{
	/**
	 * Bounds equal to -1 count as unset, so a real value of -1 cannot be marked.
	 */
	public static int UNSET = -1;
	public FillStyle barStyle;
	// unit 0 = plain value, 1 = percentage of the axis range
	public int startUnit = 0;
	public int endUnit = 0;
	public double startValue = UNSET;
	public StrokeStyle lineStyle = null;
	public double endValue = UNSET;
	public String caption = "";
	public boolean vertical = false;
	public boolean enabled = true;

	protected EventSource font = null;
	protected int inset = 0;

	public RangeMarker(double startValue, double endValue, int startUnit, int endUnit)
	{
		this.startUnit = startUnit;
		this.endUnit = endUnit;
		this.startValue = startValue;
		this.endValue = endValue;
	}

	public static RangeMarker parse(String value)
	{
		RangeMarker result;
		// An empty string gives null; otherwise the fields are start; end; line style; fill style;
		// caption; vertical; enabled, and any trailing ones may be left out.
		if (value.length() == 0)
			result = null;
		else
		{
			String[] parts = StringUtils.split(value, ";");
			double a = UNSET, b = UNSET;
			int unit1 = 0, unit2 = 0;
			try
			{
				if (parts.length > 0)
				{
					// A trailing % selects unit 1; "25%" parses as 25.0. A percentage that fails
					// to parse reaches the outer catch and makes parse return null.
					if (parts[0].endsWith("%"))
					{
						a = Double.parseDouble(
								parts[0].substring(0, parts[0].length() - 1));
						unit1 = 1;
					}
					else
					{
						// A plain value that fails to parse stays unset with no error.
						try
						{
							a = Double.parseDouble(parts[0]);
						}
						catch (Exception e)
						{
						}
					}
				}

				if (parts.length > 1)
				{
					if (parts[1].endsWith("%"))
					{
						b = Double.parseDouble(
								parts[1].substring(0, parts[1].length() - 1));
						unit2 = 1;
					}
					else
					{
						try
						{
							b = Double.parseDouble(parts[1]);
						}
						catch (Exception e)
						{
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}

			result = new RangeMarker(a, b, unit1, unit2);

			if (parts.length > 2)
				result.lineStyle = StrokeStyle.parse(parts[2]);

			if (parts.length > 3)
				result.barStyle = FillStyle.parse(parts[3]);

			if (parts.length > 4)
				result.caption = parts[4];

			if (parts.length > 5)
				result.vertical = StringUtils.parseBoolean(parts[5],
						false);

			// Both flags go through parseBoolean with false as the default.
			if (parts.length > 6)
				result.enabled = StringUtils.parseBoolean(parts[6],
						false);
		}

		return result;
	}

	/**
	 * Vertical markers use the axis of xArea, horizontal ones the axis of yArea.
	 */
	protected void paint(Canvas2 gc, ChartArea xArea, ChartArea yArea)
	{
		ChartArea valueArea;
		if (vertical)
			valueArea = xArea;
		else
			valueArea = yArea;

		int endAt = 0, startAt = 0;

		if (startValue != UNSET)
		{
			// The percentage is of the span and goes to toPixel without adding minValue: axis
			// 20..120 at 50% gives value 50.
			if (startUnit == 1)
			{
				double v = (valueArea.axis.maxValue - valueArea.axis.minValue)
						* startValue / 100.0;
				startAt = valueArea.axis.toPixel(v);
			}
			else
			{
				// Plain values are clamped to the axis range, and the clamped value is written
				// back to the field.
				if (startValue < valueArea.axis.minValue)
					startValue = valueArea.axis.minValue;
				if (startValue > valueArea.axis.maxValue)
					startValue = valueArea.axis.maxValue;
				startAt = valueArea.axis.toPixel(startValue);
			}
		}
		if (endValue != UNSET)
		{
			if (endUnit == 1)
			{
				double v = (valueArea.axis.maxValue - valueArea.axis.minValue)
						* endValue / 100.0;
				endAt = valueArea.axis.toPixel(v);
			}
			else
			{
				if (endValue < valueArea.axis.minValue)
					endValue = valueArea.axis.minValue;
				if (endValue > valueArea.axis.maxValue)
					endValue = valueArea.axis.maxValue;
				endAt = valueArea.axis.toPixel(endValue);
			}
		}

		// Vertical markers run from the top to the bottom of yArea at x positions; horizontal ones
		// run across xArea at y positions. Unset bounds keep pixel 0.
		if (vertical)
		{
			int by = yArea.y;
			int ay = yArea.y + yArea.height;

			// Pixel positions below 0 skip the part that uses them. The min and max are put in
			// order so the fill gets its corners in order.
			if (barStyle != null && endAt >= 0)
			{
				int maxAcross, minAcross;
				if (ay < by)
				{
					maxAcross = by;
					minAcross = ay;
				}
				else
				{
					maxAcross = ay;
					minAcross = by;
				}

				int maxAlong, minAlong;
				if (endAt < startAt)
				{
					maxAlong = startAt;
					minAlong = endAt;
				}
				else
				{
					maxAlong = endAt;
					minAlong = startAt;
				}

				// inset is added to x and subtracted from y for every point, shifting the drawing
				// right and up.
				barStyle.fillRect(gc, minAlong + inset, minAcross - inset,
						maxAlong + inset, maxAcross - inset);
			}

			if (lineStyle != null && startAt >= 0)
			{
				lineStyle.drawLineSegment(gc, startAt + inset, by - inset,
						startAt + inset, ay - inset);
			}

			if (lineStyle != null && endAt >= 0)
			{
				lineStyle.drawLineSegment(gc, endAt + inset, by - inset,
						endAt + inset, ay - inset);
			}

			if (caption.length() > 0)
			{
				// The caption starts with a space and is drawn at the start line, at the far y
				// edge of yArea.
				RichText txt = new RichText(" " + caption, "", false, false);
				txt.layout(gc, font);
				txt.draw(gc,
						startAt + inset, ay - inset, -1, -1);
			}
		}
		else
		{
			int ax = xArea.x;
			int bx = xArea.x + xArea.width;

			if (barStyle != null && endAt >= 0)
			{
				int maxAcross, minAcross;
				if (bx < ax)
				{
					maxAcross = ax;
					minAcross = bx;
				}
				else
				{
					maxAcross = bx;
					minAcross = ax;
				}

				int maxAlong, minAlong;
				if (endAt < startAt)
				{
					maxAlong = startAt;
					minAlong = endAt;
				}
				else
				{
					maxAlong = endAt;
					minAlong = startAt;
				}

				barStyle.fillRect(gc, minAcross + inset, minAlong - inset,
						maxAcross + inset, maxAlong - inset);
			}

			if (lineStyle != null && startAt >= 0)
			{
				lineStyle.drawLineSegment(gc, ax + inset, startAt - inset,
						bx + inset, startAt - inset);
			}

			if (lineStyle != null && endAt >= 0)
			{
				lineStyle.drawLineSegment(gc, ax + inset, endAt - inset,
						bx + inset, endAt - inset);
			}

			if (caption.length() > 0)
			{
				// Horizontal captions are drawn at the right edge of xArea, on the start line.
				RichText txt = new RichText(" " + caption, "", false, false);
				txt.layout(gc, font);
				txt.draw(gc,
						bx + inset, startAt - inset, -1, -1);
			}
		}
	}
}
