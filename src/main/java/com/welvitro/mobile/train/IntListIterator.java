package com.welvitro.mobile.train;

/**
 * Walks from startIndex to the end; size is read on every hasNext, so growth of the list is seen.
 */
class IntListIterator implements IntIterator {

	private final IntCollection list; // the list to be iterated
	private final int startIndex; // first element to be returned from the list
	private int cursor; // index of next element to return
	private int lastIndex; // index of last element returned; -1 if no such

	IntListIterator(final IntCollection coll, final int start) {
		list = coll;
		startIndex = start;
		cursor = startIndex;
		lastIndex = -1;
	}

	@Override
	public boolean hasNext() {
		return cursor < list.size();
	}

	@Override
	public int next() {
		// Callers must check hasNext first; next does not bound the cursor itself.
		lastIndex = cursor++;
		return list.get(lastIndex);
	}

}
