/*
 * parse builds a style from text holding a width, a color and a dash name, with an optional scale.
 * Each draw and fill method calls applyStyle first to set color, whole-pixel width and dash on the
 * Canvas2, then makes its drawing calls.
 */
package com.welvitro.mobile.train;

/**
 * Line style made of a width, a color and a dash style (1 solid, 2 dashed, 3 dots).
 */

public class StrokeStyle {
    /**
     * Defaults to 1 and is changed only by the four-argument constructor or by direct assignment;
     * the drawing methods here do not read it.
     */
    public float scale = 1;
    int dashStyle;
    float width;
    Color2 color;

    public StrokeStyle(float width, Color2 color, int dashStyle) {
        this.dashStyle = dashStyle;
        this.width = width;
        this.color = color;
    }

    public StrokeStyle(float width, Color2 color, int dashStyle, float scale) {
        this(width, color, dashStyle);
        this.scale = scale;
    }

    public static StrokeStyle parse(String s) {
        // At least three parts are needed: width, color and dash name. A fourth part, if present,
        // is read as the scale.
        String[] sp = StringUtils.split(s);
        if (sp == null)
            return null;
        if (sp.length < 3)
            return null;
        // A width that does not parse falls back to 0.2.
        float width = 0.2f;
        try {
            width = Float.parseFloat(sp[0]);
        } catch (Exception ex) {}
        int dash = 1;
        // Any dash name other than DASHED or DOTS, for example SOLID, gives the solid style 1.
        if (sp[2].compareTo("DASHED") == 0) {
            dash = 2;
        }
        if (sp[2].compareTo("DOTS") == 0) {
            dash = 3;
        }
        Color2 color = StringUtils.parseColor(sp[1]);
        // A fourth part that is not a number makes the whole parse return null, unlike a bad
        // width.
        try {
            if (sp.length <= 3)
                return new StrokeStyle(width, color, dash);
            else
                return new StrokeStyle(width, color, dash, Float.parseFloat(sp[3]));
        } catch (Exception ex) {}
        return null;
    }

    public int getDashStyle() {
        return dashStyle;
    }

    protected void applyStyle(Canvas2 g) {
        g.setColor(color);
        int strokePixels = (int) width;
        // Widths between 0 and 1, such as 0.5, truncate to 0 and are raised to 1 pixel; a width of
        // exactly 0 stays 0.
        if (strokePixels == 0 && width > 0)
            strokePixels = 1;
        g.setStrokeWidth(strokePixels);
        // Solid is set first, so any dash style other than 2 or 3 draws solid instead of keeping
        // the canvas's earlier style.
        g.setStrokeStyle(Canvas2.STYLE_SOLID);
        if (dashStyle == 2)
            g.setStrokeStyle(Canvas2.STYLE_DASHED);
        if (dashStyle == 3)
            g.setStrokeStyle(Canvas2.STYLE_DOTTED);
    }

    /**
     * Fill a rectangular area.
     */
    public void fillRectangle(Canvas2 g, int x1, int y1, int x2, int y2) {
        // Corners may come in either order: a negative width or height is flipped and the smaller
        // coordinate becomes the origin, so (10,20) to (4,5) fills from (4,5) with size 6 by 15.
        int w = x2 - x1;
        int h = y2 - y1;
        int xc = x2;
        int yc = y2;
        if (w < 0) {
            w *= -1;
        } else {
            xc = x1;
        }
        if (h < 0) {
            h *= -1;
        } else {
            yc = y1;
        }

        applyStyle(g);
        g.fillRect(xc, yc, w, h);
    }

    /**
     * Draw partial or complete ellipse or circle.
     */
    public void drawArc(Canvas2 g, int x1, int y1, int x2, int y2, int headingStart, int headingEnd) {
        applyStyle(g);
        g.drawArc(x1, y1, x2, y2, headingStart, headingEnd);
    }

    public void drawPolygon(Canvas2 g, int[] x, int[] y, int size) {
        for (int i = 1; i < size; ++i) {
            drawLineSegment(g, x[i - 1], y[i - 1], x[i], y[i]);
        }
        // A last segment joins the final point back to the first to close the shape; size must be
        // at least 1 or the index is out of range.
        drawLineSegment(g, x[0], y[0], x[size - 1], y[size - 1]);
    }

    /**
     * Draw a rectangular shaped line.
     */
    public void drawRectangle(Canvas2 g, int x1, int y1, int x2, int y2) {
        // Corners are normalised the same way as in fillRectangle before the outline is drawn.
        int w = x2 - x1;
        int h = y2 - y1;
        int xc = x2;
        int yc = y2;
        if (w < 0) {
            w *= -1;
        } else {
            xc = x1;
        }
        if (h < 0) {
            h *= -1;
        } else {
            yc = y1;
        }

        applyStyle(g);
        g.drawRect(xc, yc, w, h);
    }

    /**
     * Draw a polyline.
     */
    public void drawPolyline(Canvas2 g, int[] x, int[] y, int size) {
        for (int i = 1; i < size; ++i) {
            drawLineSegment(g, x[i - 1], y[i - 1], x[i], y[i]);
        }
    }

    public void drawLineSegment(Canvas2 g, int x1, int y1, int x2, int y2) {
        applyStyle(g);
        g.drawLine(x1, y1, x2, y2);
    }

    public float getWidth() {
        return width;
    }

}
