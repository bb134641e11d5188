/*
 * Answers size and membership by walking a fresh iterator from getModel, so each call is a full
 * pass; contains stops at the first match.
 */
package com.welvitro.mobile.train;

public abstract class IntSet implements ModelSource {

	protected IntSet() {
		
	}
	
	/**
	 * Returns the length of the data model.
	 */
	public int size() {
		int size = 0;
		IntIterator it = getModel();
		while (it.hasNext()) {
			it.next();
			size++;
		}
		return size;
	}
	
	public boolean contains(int value) {
		IntIterator it = getModel();
		while (it.hasNext()) {
			if (it.next() == value) {
				return true;
			}
		}
		return false;
	}

	
}
