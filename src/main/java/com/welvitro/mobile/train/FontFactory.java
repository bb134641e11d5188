package com.welvitro.mobile.train;

import com.sun.lwuit.Graphics;

/**
 * Makes the colours, fonts, images and canvases of the chart library.
 */
public class FontFactory {

    /** The colour of a Color2 name or role constant. */
    public static Color2 colorOf(String name) {
        return new RgbColor2(name);
    }

    public static TokenKinds createFont(String face, int style, int size) {
        return Impl.createFont(face, style, size);
    }

    /** An image from a resource path; an empty holder when none loads. */
    public static Painter loadPainter(String imagePath) {
        return new ImageHolder(imagePath);
    }

    /** A canvas drawing on an lcdui Graphics, such as that of an off-screen lcdui Image. */
    public static Canvas2 createCanvas(Object g) {
        return new PortableGraphics(new Graphics((javax.microedition.lcdui.Graphics) g));
    }
}
