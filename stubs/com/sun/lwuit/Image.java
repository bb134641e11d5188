package com.sun.lwuit;

/**
 * Stand-in for LWUIT's Image, which no package registry serves: a small replacement holding an
 * lcdui Image, with only the members the portable graphics layer calls. Rotation is by quarter
 * turns, clockwise; scaling takes the nearest pixel.
 */
public class Image {
    private final javax.microedition.lcdui.Image image;

    public Image(javax.microedition.lcdui.Image image) {
        this.image = image;
    }

    javax.microedition.lcdui.Image getNative() {
        return image;
    }

    /** A mutable image, white until drawn on. */
    public static Image createImage(int w, int h) {
        return new Image(javax.microedition.lcdui.Image.createImage(w, h));
    }

    public Graphics getGraphics() {
        return new Graphics(image.getGraphics());
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    private int[] pixels() {
        int[] rgb = new int[getWidth() * getHeight()];
        image.getRGB(rgb, 0, getWidth(), 0, 0, getWidth(), getHeight());
        return rgb;
    }

    /** Rotates clockwise by the given degrees, taken in quarter turns. */
    public Image rotate(int degrees) {
        int turns = ((degrees / 90) % 4 + 4) % 4;
        int w = getWidth();
        int h = getHeight();
        int[] src = pixels();
        int rw = turns % 2 == 0 ? w : h;
        int rh = turns % 2 == 0 ? h : w;
        int[] dst = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int dx = x, dy = y;
                if (turns == 1) {
                    dx = h - 1 - y;
                    dy = x;
                } else if (turns == 2) {
                    dx = w - 1 - x;
                    dy = h - 1 - y;
                } else if (turns == 3) {
                    dx = y;
                    dy = w - 1 - x;
                }
                dst[dy * rw + dx] = src[y * w + x];
            }
        }
        return new Image(javax.microedition.lcdui.Image.createRGBImage(dst, rw, rh, true));
    }

    public Image subImage(int x, int y, int w, int h, boolean processAlpha) {
        return new Image(javax.microedition.lcdui.Image.createImage(image, x, y, w, h,
                javax.microedition.lcdui.game.Sprite.TRANS_NONE));
    }

    public Image scaled(int w, int h) {
        int sw = getWidth();
        int sh = getHeight();
        int[] src = pixels();
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dst[y * w + x] = src[(y * sh / h) * sw + x * sw / w];
            }
        }
        return new Image(javax.microedition.lcdui.Image.createRGBImage(dst, w, h, true));
    }
}
