package com.welvitro.mobile.train;

class CurrentValueListener extends ValueListener {

	private final EditField value;

	CurrentValueListener(EditField value, int delay) {
		super(delay);
		this.value = value;
	}

	@Override
	public void setValue(String newValue) {
		// Each value is stored in the field's "current_value" property.
		value.setProperty("current_value", newValue);
	}

}
