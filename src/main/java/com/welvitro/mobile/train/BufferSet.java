/*
 * Holds a pending list and primary and secondary buffers, all created at construction.
 */
package com.welvitro.mobile.train;

class BufferSet {

	private final PendingList pending;

	private final Buffer primary, secondary;

	{
		pending = new PendingList();
		primary = new Buffer();
		secondary = new Buffer();
	}
}
