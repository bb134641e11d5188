package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * The values of a gauge, one needle each, drawn with these strokes, fills and fonts.
 */
public class PolarPlot extends Plot {
    /** Per-needle FillStyle; needles beyond it take the needle stroke's colour. */
    public Vector fills = new Vector();
    public StrokeStyle needleStroke = new StrokeStyle(2.0f, FontFactory.colorOf(Color2.DEFAULT), 1);
    /** Needle length in percent of the gauge radius. */
    public int needleLength = 90;
    /** Font of the value written under the centre; null writes none. */
    public TokenKinds valueFont = null;
    public Color2 valueColor = FontFactory.colorOf(Color2.DEFAULT);

    public PolarPlot(double[] data, int id) {
        super(data, id);
    }
}
