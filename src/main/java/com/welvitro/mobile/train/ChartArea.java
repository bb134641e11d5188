package com.welvitro.mobile.train;

/**
 * An axis of a chart and the box it spans: its scale, its ticks and their labels.
 */
public class ChartArea {
    public AxisScale axis = new AxisScale();
    public int x;
    public int y;
    public int width;
    public int height;

    /** Ticks stand every increment from the scale's minimum to its maximum. */
    public double increment = 10;
    public int tickLength = 5;
    public int majorTickLength = 10;
    public StrokeStyle tickStroke = new StrokeStyle(1.0f, FontFactory.colorOf(Color2.DEFAULT), 1);

    /** Every labelInterval-th tick is labelled and drawn majorTickLength long. */
    public int labelInterval = 1;
    public boolean labelFirstTick = false;
    /** Font of the labels; null writes none. */
    public TokenKinds labelFont = null;
    public Color2 labelColor = FontFactory.colorOf(Color2.DEFAULT);
    public String numberFormat = "";
    public boolean wholeNumbers = false;
    public String[] labels = null;
}
