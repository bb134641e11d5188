package com.welvitro.mobile.train;

/**
 * The two shapes and poses whose distance is asked; with useRadii the skins count.
 */
public class DistanceInput {
	public DistanceProxy proxyA = new DistanceProxy();
	public DistanceProxy proxyB = new DistanceProxy();
	public Vector22 transformA = new Vector22();
	public Vector22 transformB = new Vector22();
	public boolean useRadii;
}
