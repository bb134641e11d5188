/*
 * Describes how an area is filled: a solid color with optional alpha, a two-color gradient in
 * either direction, or an image painter. parse builds a fill from text. Each fill method sets the
 * painter and color on a canvas, wraps the draw in a snapshot when alpha is not 1, and restores
 * the canvas afterwards. toString writes out the gradient colors, or the color with its alpha.
 */
package com.welvitro.mobile.train;

public class FillStyle {
	/**
	 * These mode values are plain static fields, so mode is compared with whatever they currently
	 * hold.
	 */
	public static int MODE_SOLID = 0;
	public static int MODE_GRADIENT_HORIZONTAL = 1;
	public static int MODE_GRADIENT_VERTICAL = 2;

	public Object tag = null;
	public float alpha = 1f;

	/**
	 * Canvas snapshot held only between applyAlpha and restoreAlpha, and null whenever no alpha
	 * draw is in progress.
	 */
	private Object savedState = null;

	// gradient info
	public Color2 gradientStart = FontFactory.colorOf(Color2.DEFAULT_GRADIENT_START);
	public Color2 gradientEnd = FontFactory.colorOf(Color2.DEFAULT_PAINT);
	public int mode = MODE_SOLID;
	public boolean reverse = false;

	public Painter texture = null;

	Color2 paint;

	public FillStyle(Painter texture) {
		this.texture = texture;
		this.paint = FontFactory.colorOf(Color2.DEFAULT_PAINT);
	}

	public FillStyle(Color2 color) {
		this.paint = color;
	}

	public FillStyle(Color2 color, float alpha) {
		this.paint = color;
		this.alpha = alpha;
	}

	public static FillStyle parse(String s) {
		FillStyle fs = null;

		// Text containing an image extension after its first character becomes a textured fill;
		// the test ignores case.
		if (s.toUpperCase().indexOf(".JPEG") > 0 || s.toUpperCase().indexOf(".JPG") > 0
				|| s.toUpperCase().indexOf(".PNG") > 0 || s.toUpperCase().indexOf(".GIF") > 0) {
			fs = new FillStyle(FontFactory.loadPainter(s));
		} else {

			// A ';' or, failing that, a ':' marks a gradient of the first two tokens. It is
			// vertical unless a third token reads HORIZONTAL.
			int i = s.indexOf(";");
			String separator = ";";
			if (i == -1) {
				separator = ":";
				i = s.indexOf(":");
			}

			if (i > -1) {
				String[] ls = StringUtils.split(s, separator);
				fs = new FillStyle(FontFactory.colorOf(Color2.GRADIENT_BASE));

				fs.gradientStart = StringUtils.parseColor(ls[0]);
				fs.paint = fs.gradientStart;
				fs.gradientEnd = StringUtils.parseColor(ls[1]);
				fs.mode = FillStyle.MODE_GRADIENT_VERTICAL;
				if (ls.length > 2)
					if (ls[2].toUpperCase().compareTo("HORIZONTAL") == 0)
						fs.mode = FillStyle.MODE_GRADIENT_HORIZONTAL;
			} else {
				// An empty string, or one that yields no values, returns null.
				if (s.compareTo("") == 0)
					return fs;
				String[] ls = StringUtils.splitValues(s);

				if ((ls == null) || (ls.length < 1))
					return fs;

				Color2 color = StringUtils.parseColor(ls[0]);
				try {
					if (ls.length == 1) {
						fs = new FillStyle(color);
					} else {
						// A second value is the alpha. If it does not parse, the exception is
						// printed and null is returned.
						fs = new FillStyle(color, Float.parseFloat(ls[1]));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return fs;
	}

	private void applyAlpha(Canvas2 g) {
		// Only a non-opaque alpha takes a snapshot, so restoreAlpha has nothing to undo when alpha
		// is 1.
		if (alpha != 1f) {
			savedState = g.createSnapshot();
			g.setAlpha(alpha);
		}
	}

	private void restoreAlpha(Canvas2 g) {
		if (savedState != null)
			g.restoreSnapshot(savedState);
		savedState = null;
	}

	/**
	 * Fills the area between the two corners. They must be given with x1 <= x2 and y1 <= y2,
	 * because the size is not sorted here.
	 */
	public void clipTo(Canvas2 g, int x1, int y1, int x2, int y2) {
		g.setPainter(texture);
		g.setColor(paint);
		applyAlpha(g);
		g.fillArea(x1, y1, x2 - x1, y2 - y1);
		restoreAlpha(g);
	}

	protected void fillArc(Canvas2 g, int x1, int y1, int width, int height, int startAngle, int arcAngle) {
		g.setPainter(texture);
		g.setColor(paint);
		applyAlpha(g);
		g.fillArc(x1, y1, width, height, startAngle, arcAngle);
		restoreAlpha(g);
	}

	protected void fillPolygon(Canvas2 g, int[] xs, int[] ys, int nPoints) {
		g.setPainter(texture);
		g.setColor(paint);
		applyAlpha(g);
		g.fillPolygon(xs, ys, nPoints);
		restoreAlpha(g);
	}

	/**
	 * Takes the corners in any order and sorts them, so width and height are never negative.
	 * Gradient mode draws without the alpha step.
	 */
	protected void fillRect(Canvas2 g, int x1, int y1, int x2, int y2) {
		int tx1 = x1;
		int tx2 = x2;
		int ty1 = y1;
		int ty2 = y2;

		if (tx1 > tx2) {
			x1 = tx2;
			x2 = tx1;
		} else {
			x1 = tx1;
			x2 = tx2;
		}

		if (ty1 > ty2) {
			y1 = ty2;
			y2 = ty1;
		} else {
			y1 = ty1;
			y2 = ty2;
		}

		g.setPainter(texture);
		g.setColor(paint);
		if (mode != MODE_SOLID) {
			g.fillRectPaint(gradientStart, gradientEnd, x1, y1, x2 - x1, y2 - y1, mode == MODE_GRADIENT_VERTICAL, reverse);
		} else {
			applyAlpha(g);
			g.fillRect(x1, y1, x2 - x1, y2 - y1);
			restoreAlpha(g);
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Gradients print as start;end, translucent solid colors as color|alpha, and opaque ones
		// as the color alone.
		if (mode != MODE_SOLID) {
			sb.append(gradientStart.toColorString()).append(";").append(gradientEnd.toColorString());
			return sb.toString();
		} else if (alpha != 1f) {
			sb.append(paint.toColorString());
			sb.append("|");
			sb.append(alpha);
			return sb.toString();
		}

		return paint.toColorString();
	}
}
