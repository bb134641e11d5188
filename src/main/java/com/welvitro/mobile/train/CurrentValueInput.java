/*
 * Editor variant that, on each text change, packs the owning version field's major and minor into
 * a "major.minor" PackedLong and stores it with the trimmed separator under "current_value".
 */
package com.welvitro.mobile.train;

class CurrentValueInput extends Editor {
	private final VersionField component;

	CurrentValueInput(VersionField component, byte editMode, int charLimit, char boxChar) {
		super(editMode, charLimit, boxChar);
		this.component = component;
	}

	@Override
	public void onTextChanged(String input) {
		LabeledValue objValue = new LabeledValue();
		objValue.value = PackedLong.parse(component.getMajor() + "." + component.getMinor());
		objValue.label = component.separator.trim();
		component.setProperty("current_value", objValue);
	}
}
