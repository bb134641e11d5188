package com.welvitro.mobile.train.customize;

/**
 * The entry a ConfigGroup holds: a chosen file, the colour it is shown with and the data its page
 * attaches (not stored).
 */
public class ListEntry extends MediaEntry {
	public int color;
	public Object data;

	ListEntry() {
	}

	public ListEntry(TFile file, int color, Object data) {
		this.file = file;
		this.name = file.name;
		this.color = color;
		this.data = data;
	}
}
