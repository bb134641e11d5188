/*
 * Keeps NamedItem entries in a Vector. It looks them up by exact name and, on clear, disposes each
 * item, empties the list and tells its listener.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public final class NamedItemList {
	public boolean active = true;
	public Vector items = new Vector();
	public ListListener listener = null;
	
	/**
	 * Returns the first item whose name equals the argument, or null; name must not be null.
	 */
	public NamedItem findByName(final String name) {
		NamedItem item = null;
		for (int i=0; i<items.size(); ++i) {
			final NamedItem namedItem = (NamedItem)items.elementAt(i);
			if (name.equals(namedItem.name)) {
				item = namedItem;
				break;
			}
		}
		return item;
	}
	
	public void clear() {
		// active is set to false here and nothing in this class sets it back. listener must be
		// set, or onClear throws after the items are already removed.
		active = false;
		for (int i=0; i<items.size(); ++i) {
			((NamedItem)items.elementAt(i)).dispose();
		}
		items.removeAllElements();
		listener.onClear();
	}
}
