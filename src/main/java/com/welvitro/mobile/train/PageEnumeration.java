package com.welvitro.mobile.train;

import java.util.Enumeration;

/**
 * The entries of AppController.pageList, as Screen objects, in list order.
 */
public class PageEnumeration implements Enumeration {
	private int next = 0;

	public boolean hasMoreElements() {
		return next < AppController.pageList.size();
	}

	public Object nextElement() {
		return AppController.pageList.elementAt(next++);
	}
}
