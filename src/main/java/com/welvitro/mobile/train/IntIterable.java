/*
 * Gives an IntIterator, so ints are walked without boxing.
 */
package com.welvitro.mobile.train;

public interface IntIterable {
	IntIterator intIterator();
}
