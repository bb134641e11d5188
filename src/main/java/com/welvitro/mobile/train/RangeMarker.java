package com.welvitro.mobile.train;

/**
 * Start and end values on a chart axis, drawn as a filled bar, a boundary line at each end and a
 * caption.
 */
public class RangeMarker
{
	/**
	 * Marks an absent value; a real value of -1 is therefore treated as absent too.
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

	/**
	 * Format is "start;end;stroke;fill;caption;vertical;enabled". An empty string gives null. A
	 * trailing "%" sets unit 1. An unreadable plain number stays UNSET, but an unreadable
	 * percentage makes the whole parse return null.
	 */
	public static RangeMarker parse(String value)
	{
		RangeMarker result;
		if (value.length() == 0)
			result = null;
		else
		{
			// Example: "20%;80%" gives start 20 and end 80, both with unit 1.
			String[] parts = StringUtils.split(value, ";");
			double a = UNSET, b = UNSET;
			int unit1 = 0, unit2 = 0;
			try
			{
				if (parts.length > 0)
				{
					if (parts[0].endsWith("%"))
					{
						a = Double.parseDouble(
								parts[0].substring(0, parts[0].length() - 1));
						unit1 = 1;
					}
					else
					{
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

			// When the field is missing, enabled stays true; when it is present but unreadable, it
			// becomes false.
			if (parts.length > 6)
				result.enabled = StringUtils.parseBoolean(parts[6],
						false);
		}

		return result;
	}

	/**
	 * Vertical markers use the axis of ai, horizontal ones the axis of dummyAi.
	 */
	protected void paint(Canvas2 gc, ChartArea ai, ChartArea dummyAi)
	{
		ChartArea ai2;
		if (vertical)
			ai2 = ai;
		else
			ai2 = dummyAi;

		// An unset value leaves pixel 0. Bars and lines are drawn only for pixels of 0 or more.
		int hAy = 0, hBy = 0;

		if (startValue != UNSET)
		{
			if (startUnit == 1)
			{
				// A percentage is taken of the axis span. Example: min 0, max 200 and 25% give 50.
				double v = (ai2.axis.maxValue - ai2.axis.minValue)
						* startValue / 100.0;
				hBy = ai2.axis.toPixel(v);
			}
			else
			{
				// Plain values are clamped into [min, max], and the clamped value is written back
				// to the field.
				if (startValue < ai2.axis.minValue)
					startValue = ai2.axis.minValue;
				if (startValue > ai2.axis.maxValue)
					startValue = ai2.axis.maxValue;
				hBy = ai2.axis.toPixel(startValue);
			}
		}
		if (endValue != UNSET)
		{
			if (endUnit == 1)
			{
				double v = (ai2.axis.maxValue - ai2.axis.minValue)
						* endValue / 100.0;
				hAy = ai2.axis.toPixel(v);
			}
			else
			{
				if (endValue < ai2.axis.minValue)
					endValue = ai2.axis.minValue;
				if (endValue > ai2.axis.maxValue)
					endValue = ai2.axis.maxValue;
				hAy = ai2.axis.toPixel(endValue);
			}
		}

		if (vertical)
		{
			int by = dummyAi.y;
			int ay = dummyAi.y + dummyAi.height;

			if (barStyle != null && hAy >= 0)
			{
				int biga, small1;
				// Each pair is ordered low to high, so the fill gets the same rectangle whichever
				// end is larger.
				if (ay < by)
				{
					biga = by;
					small1 = ay;
				}
				else
				{
					biga = ay;
					small1 = by;
				}

				int bigb, smallb;
				if (hAy < hBy)
				{
					bigb = hBy;
					smallb = hAy;
				}
				else
				{
					bigb = hAy;
					smallb = hBy;
				}

				barStyle.fillRect(gc, smallb + inset, small1 - inset,
						bigb + inset, biga - inset);
			}

			if (lineStyle != null && hBy >= 0)
			{
				lineStyle.drawLineSegment(gc, hBy + inset, by - inset,
						hBy + inset, ay - inset);
			}

			if (lineStyle != null && hAy >= 0)
			{
				lineStyle.drawLineSegment(gc, hAy + inset, by - inset,
						hAy + inset, ay - inset);
			}

			if (caption.length() > 0)
			{
				// The leading space pads the caption away from the start position.
				RichText txt = new RichText(" " + caption, "", false, false);
				txt.layout(gc, font);
				txt.draw(gc,
						hBy + inset, ay - inset, -1, -1);
			}
		}
		else
		{
			int ax = ai.x;
			int bx = ai.x + ai.width;

			if (barStyle != null && hAy >= 0)
			{
				int biga, small1;
				if (bx < ax)
				{
					biga = ax;
					small1 = bx;
				}
				else
				{
					biga = bx;
					small1 = ax;
				}

				int bigb, smallb;
				if (hAy < hBy)
				{
					bigb = hBy;
					smallb = hAy;
				}
				else
				{
					bigb = hAy;
					smallb = hBy;
				}

				barStyle.fillRect(gc, small1 + inset, smallb - inset,
						biga + inset, bigb - inset);
			}

			if (lineStyle != null && hBy >= 0)
			{
				lineStyle.drawLineSegment(gc, ax + inset, hBy - inset,
						bx + inset, hBy - inset);
			}

			if (lineStyle != null && hAy >= 0)
			{
				lineStyle.drawLineSegment(gc, ax + inset, hAy - inset,
						bx + inset, hAy - inset);
			}

			if (caption.length() > 0)
			{
				RichText txt = new RichText(" " + caption, "", false, false);
				txt.layout(gc, font);
				txt.draw(gc,
						bx + inset, hBy - inset, -1, -1);
			}
		}
	}
}
