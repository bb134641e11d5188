/*
 * Yields ints one at a time; check hasNext before each next.
 */
package com.welvitro.mobile.train;

public interface IntIterator {
	boolean hasNext();

	int next();
}
