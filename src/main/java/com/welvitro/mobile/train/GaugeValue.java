package com.welvitro.mobile.train;

/**
 * One value of a Gauge.
 */
public class GaugeValue {
}
