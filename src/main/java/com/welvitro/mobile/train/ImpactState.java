package com.welvitro.mobile.train;

/**
 * Outcomes of a time-of-impact search (ImpactResult.state).
 */
public class ImpactState {
	public static final int UNKNOWN = 0;
	public static final int FAILED = 1;
	public static final int OVERLAPPED = 2;
	public static final int TOUCHING = 3;
	public static final int SEPARATED = 4;
}
