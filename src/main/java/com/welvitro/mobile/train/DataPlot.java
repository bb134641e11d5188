package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * A bar series: the value of point i stands at category i, drawn with these fills, strokes and
 * labels. Null strokes and fills fall back to the renderer's own, a null labelFont draws no
 * labels.
 */
public class DataPlot extends Plot {
    public FillStyle fill = new FillStyle(FontFactory.colorOf(Color2.DEFAULT_PAINT));
    public FillStyle negativeFill = null;
    public FillStyle[] pointFills = null;
    public StrokeStyle borderStroke = null;
    public StrokeStyle shadeStroke = null;
    public StrokeStyle negativeShadeStroke = null;
    public StrokeStyle negativeBorderStroke = null;
    /** 0 outlines each bar; 1 and 2 draw its edges with the shade and border strokes. */
    public int borderMode = 0;
    public TokenKinds labelFont = null;
    public Color2 labelColor = FontFactory.colorOf(Color2.DEFAULT);
    public String fixedLabel = "";
    public String[] pointLabels = null;
    /** Per-point bar bases, as Double; points beyond it start at the renderer's baseValue. */
    public Vector baseValues = new Vector();

    public DataPlot(double[] data, int id) {
        super(data, id);
    }

    /** The category of point i: its index. */
    public Object getX(int i) {
        return new Double(i);
    }

    public String format(Object value) {
        return String.valueOf(value);
    }
}
