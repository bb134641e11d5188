package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * The field definitions of a record, each an ItemDescriptor, in the order they are stored.
 */
public class FieldSet {
	private final Vector fields = new Vector();

	public Vector getFields() {
		return fields;
	}

	public int getFieldCount() {
		return fields.size();
	}
}
