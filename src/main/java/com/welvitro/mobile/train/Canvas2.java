package com.welvitro.mobile.train;

/**
 * Drawing surface of the chart library. Colours are Color2, fonts TokenKinds and images Painter;
 * a backend such as PortableGraphics does the drawing.
 */
public abstract class Canvas2 {
    public static final int STYLE_SOLID = 0;
    public static final int STYLE_DASHED = 1;
    public static final int STYLE_DOTTED = 2;
    public static final int STYLE_THICK = 3;

    protected int strokeStyle = STYLE_SOLID;
    protected int strokeWidth = 1;
    /** Texture that fillArea tiles; null fills with the colour. */
    protected Painter painter;

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    public void setStrokeStyle(int style) {
        strokeStyle = style;
    }

    public void setPainter(Painter painter) {
        this.painter = painter;
    }

    /** The backends draw opaque, so alpha is not applied. */
    public void setAlpha(float alpha) {
    }

    /** Drawing goes straight to the target, so there is nothing left to flush. */
    public void flush() {
    }

    /** Fills the area with the texture, tiled from its top-left corner, or else with the colour. */
    public void fillArea(int x, int y, int width, int height) {
        if (painter == null) {
            fillRect(x, y, width, height);
            return;
        }
        int pw = painter.getWidth();
        int ph = painter.getHeight();
        for (int ty = y; ty < y + height; ty += ph) {
            for (int tx = x; tx < x + width; tx += pw) {
                int w = Math.min(pw, x + width - tx);
                int h = Math.min(ph, y + height - ty);
                drawImageRegion(painter, tx, ty, tx + w, ty + h, 0, 0, w, h);
            }
        }
    }

    public abstract void setColor(Color2 color);

    public abstract void setFont(TokenKinds font);

    public abstract Color2 getCurrentColor();

    public abstract TokenKinds getCurrentFont();

    /** Width of s in the given font, or in the current font when font is null. */
    public abstract int getStringWidth(TokenKinds font, String s);

    /** Height of the given font, or of the current font when font is null. */
    public abstract int getFontHeight(TokenKinds font);

    /** Draws s with y as its baseline. */
    public abstract void drawString(String s, int x, int y);

    public abstract void drawImageRegion(Painter image, int x, int y, int x2, int y2, int srcx1, int srcy1,
            int srcx2, int srcy2);

    public abstract void drawRotatedImage(Painter image, int mode, int x, int y, int anchor);

    public abstract void drawLine(int x1, int y1, int x2, int y2);

    public abstract void drawRect(int x, int y, int width, int height);

    public abstract void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle);

    public abstract void fillRect(int x, int y, int width, int height);

    public abstract void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle);

    public abstract void fillPolygon(int[] xs, int[] ys, int count);

    public abstract void fillRectPaint(Color2 start, Color2 end, int x, int y, int width, int height,
            boolean vertical, boolean reverse);

    public abstract Object createSnapshot();

    public abstract void restoreSnapshot(Object snapshot);
}
