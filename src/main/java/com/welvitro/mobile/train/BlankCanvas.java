/*
 * Provides a Canvas whose paint call draws nothing at all.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class BlankCanvas extends Canvas {
    @Override
    public void paint(Graphics g) {
        // Draws nothing.
    }
}
