/*
 * Declares a single callback that receives one EventData per event.
 */
package com.welvitro.mobile.train;

public interface Callback {
	void onEvent(EventData eventData);
}
