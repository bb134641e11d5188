/*
 * Callback that receives loaded data as a single Object.
 */
package com.welvitro.mobile.train;

public interface Receiver {
	void receive(Object loadedData);
}
