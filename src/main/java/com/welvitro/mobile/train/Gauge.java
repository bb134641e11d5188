package com.welvitro.mobile.train;

/** Holds two gauge values together with a scale and an index. */
public class Gauge {
    /**
     * Both GaugeValue references are final; scale and index start at zero.
     */
    public final GaugeValue first = new GaugeValue();
    public final GaugeValue second = new GaugeValue();
    public float scale = 0;
    public int index = 0;
}
