/*
 * Compound field that, on any text change, republishes the owning version field's major.minor
 * value and trimmed separator as its "current_value" property.
 */
package com.welvitro.mobile.train;

class CurrentValueHandler extends CompoundField {
	private final VersionField component;

	CurrentValueHandler(VersionField component, EditField2[] fields) {
		super(fields);
		this.component = component;
	}

	@Override
	public void onTextChanged(String input) {
		LabeledValue objValue = new LabeledValue();
		objValue.value = PackedLong.parse(component.getMajor() + "." + component.getMinor());
		objValue.label = component.separator.trim();
		component.setProperty("current_value", objValue);
	}

	/**
	 * Ignores incoming text, so the value comes only from the component.
	 */
	@Override
	public void setText(String value) {
	}
}
