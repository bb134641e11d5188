package com.sun.lwuit;

/**
 * Stand-in for LWUIT's Graphics, which no package registry serves: a small replacement drawing
 * through an lcdui Graphics, with only the members the portable graphics layer calls. Text and
 * images are placed by their top-left corner.
 */
public class Graphics {
    private static final int TOP_LEFT = javax.microedition.lcdui.Graphics.TOP
            | javax.microedition.lcdui.Graphics.LEFT;

    private final javax.microedition.lcdui.Graphics g;

    public Graphics(javax.microedition.lcdui.Graphics g) {
        this.g = g;
    }

    /** The lcdui Graphics drawn on, for helpers that work on lcdui directly. */
    public javax.microedition.lcdui.Graphics getNative() {
        return g;
    }

    public Font getFont() {
        return new Font(g.getFont());
    }

    public void setFont(Font font) {
        g.setFont(font.getNative());
    }

    public void setColor(int rgb) {
        g.setColor(rgb);
    }

    public int getColor() {
        return g.getColor();
    }

    public void drawImage(Image img, int x, int y) {
        g.drawImage(img.getNative(), x, y, TOP_LEFT);
    }

    public void drawString(String s, int x, int y) {
        g.drawString(s, x, y, TOP_LEFT);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        g.drawRoundRect(x, y, w, h, arcW, arcH);
    }

    public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        g.fillRoundRect(x, y, w, h, arcW, arcH);
    }

    public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
        g.drawArc(x, y, w, h, startAngle, arcAngle);
    }

    public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
        g.fillArc(x, y, w, h, startAngle, arcAngle);
    }
}
