/*
 * Maps an object to an integer index, as each implementer defines.
 */
package com.welvitro.mobile.train;

public interface ItemIndexer {
	public int indexOf(Object o);
}
