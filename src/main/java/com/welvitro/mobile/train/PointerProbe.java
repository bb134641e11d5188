package com.welvitro.mobile.train;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A canvas never shown, made to ask the device whether it has pointer events.
 */
public class PointerProbe extends Canvas {

    public PointerProbe(ImageLoader loader) {
    }

    protected void paint(Graphics g) {
    }
}
