package com.welvitro.mobile.train;

/**
 * The fields of one record type, with its name and the fields that make its key.
 */
public class RecordSchema extends FieldSet {
	private String name;
	private KeyFields keyFields;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setKeyFields(KeyFields keyFields) {
		this.keyFields = keyFields;
	}
}
