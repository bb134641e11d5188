/*
 * Carries an event's target table, toggle field and row index as public fields.
 */
package com.welvitro.mobile.train;

public class EventData {
	public PagedTable eventTarget;
	public ToggleField eventField;
	public int eventRow;
}
