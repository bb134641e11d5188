package com.welvitro.mobile.train;

/**
 * Supplies its model on request, as an iterator over its ints.
 */
public interface ModelSource {
  IntIterator getModel();
}
