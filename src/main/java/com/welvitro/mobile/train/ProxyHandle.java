package com.welvitro.mobile.train;

/**
 * A fixture's entry in the broad phase: a box enlarged beyond the fixture's own, so that small
 * moves need no update.
 */
public class ProxyHandle {
	public final Bounds2 box = new Bounds2();
	public final Object userData;
	boolean moved = true;

	ProxyHandle(Object userData) {
		this.userData = userData;
	}
}
