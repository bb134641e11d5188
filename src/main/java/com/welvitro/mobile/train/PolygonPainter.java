package com.welvitro.mobile.train;

import com.sun.lwuit.Graphics;

/**
 * Fills polygons on a com.sun.lwuit Graphics, through PolygonFiller on the lcdui Graphics below it.
 */
public class PolygonPainter {

    public static void fill(Graphics g, int[] xs, int[] ys) {
        PolygonFiller.fillPolygon(g.getNative(), xs, ys);
    }
}
