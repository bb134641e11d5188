package com.welvitro.mobile.train;

/**
 * Told of each pair of proxies whose boxes overlap; the arguments are the proxies' user data.
 */
public interface PairCallback {
	void addPair(Object userDataA, Object userDataB);
}
