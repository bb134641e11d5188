package com.welvitro.mobile.train;

public class DataSeries extends Plot {
    public static int instanceCount = 0;
    public StrokeStyle stroke = null;
    public StrokeStyle highlightStroke = null;
    public Painter painter = null;
    public Color2 fillColor = FontFactory.colorOf(Color2.DEFAULT);
    public TokenKinds labelStyle = null;
    public boolean visible = false;
    public Color2 lineColor = FontFactory.colorOf(Color2.DEFAULT);
    public FillStyle renderer = null;
    public int style = 0;

    /**
     * See {@link Plot}.
     */
    public DataSeries(double[] data, StrokeStyle style) {
        // Both constructors pass the static instanceCount to Plot and count it up, so each series
        // gets its own value.
        super(data, instanceCount++);
        this.stroke = style;

    }

    /**
     * See {@link Plot}.
     */
    public DataSeries(Double[] data, StrokeStyle style) {
        super(data, instanceCount++);
        this.stroke = style;
    }
}
