/*
 * Keeps its host canvas and a hashtable of entries, created with initial capacity 100.
 */
package com.welvitro.mobile.train;

import java.util.Hashtable;

public class ResourceCache {

	private final BaseCanvas host;

	private Hashtable entries;

	public ResourceCache(BaseCanvas host) {
		this.host = host;
		entries = new Hashtable(100);
	}

}
