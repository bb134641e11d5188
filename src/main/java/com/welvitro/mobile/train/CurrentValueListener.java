/*
 * Passes each new value to the given edit field as its current_value property, with maxSize handed
 * to the superclass.
 */
package com.welvitro.mobile.train;

class CurrentValueListener extends ValueListener {

	private final EditField field;

	CurrentValueListener(EditField field, int maxSize) {
		super(maxSize);
		this.field = field;
	}

	@Override
	public void setValue(String newValue) {
		field.setProperty("current_value", newValue);
	}

}
