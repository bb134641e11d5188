package com.welvitro.mobile.train.customize;

import java.util.Vector;

/**
 * One named group of the Customizer's configuration: the files chosen for one kind of page
 * ("puzzle", "paint", "scratch"), in the order they were added.
 */
public class ConfigGroup {
	private final Vector entries = new Vector();

	/**
	 * The group's ListEntry objects; changes to this Vector change the group.
	 */
	public Vector getEntries() {
		return entries;
	}

	public ListEntry findEntry(String path) {
		for (int i = 0; i < entries.size(); i++) {
			ListEntry entry = (ListEntry) entries.elementAt(i);
			if (entry.file.path.equals(path)) {
				return entry;
			}
		}
		return null;
	}

	public void removeEntry(String path) {
		entries.removeElement(findEntry(path));
	}

	public void addEntry(ListEntry entry) {
		entries.addElement(entry);
	}
}
