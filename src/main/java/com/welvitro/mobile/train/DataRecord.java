package com.welvitro.mobile.train;

/**
 * A row of named fields, as RecordFormatter shows them.
 */
public interface DataRecord {
   public Object getValue(String field);
}
