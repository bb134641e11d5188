/*
 * Reads values of a given type from a target into a caller-supplied array, returning an int, and
 * writes new values back.
 */
package com.welvitro.mobile.train;

public interface SampleAccessor {
	public int sample(Object target, int type, float[] tmpValues);

	public void assign(Object target, int type, float[] newValues);
}
