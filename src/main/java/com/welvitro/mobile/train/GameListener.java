package com.welvitro.mobile.train;

/**
 * Receives event and index notifications.
 */
public interface GameListener {

	/**
	 * Called with the source of the event and a canvas.
	 */
	void onEvent(EventSource source, Canvas2 canvas);
	
	void onIndex(EventSource source, int index);
	
}
