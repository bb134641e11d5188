/*
 * Single-method callback that receives a PagedTable through accept.
 */
package com.welvitro.mobile.train;

public interface Callback2 {
	void accept(PagedTable table);
}
