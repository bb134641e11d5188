package com.welvitro.mobile.train;

/**
 * An indexed collection of ints; its iterator walks from index 0 to size.
 */
public abstract class IntCollection implements IntIterable {
	public abstract int get(int index);

	public abstract int size();

	public abstract void insert(int index, int element);

	public abstract boolean contains(int value);

	@Override
	public IntIterator intIterator() {
		return new IntListIterator(this, 0);
	}
}
