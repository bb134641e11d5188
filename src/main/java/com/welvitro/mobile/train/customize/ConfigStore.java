/*
 * Keeps the groups in a Hashtable by name, with a Vector of names holding creation order, so
 * getGroupNames and writeTo list them in that order. The stored form is a group count, then for
 * each group its name, its entry count and each entry's MediaEntry fields followed by its colour;
 * readFrom reads exactly that order.
 */
package com.welvitro.mobile.train.customize;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The Customizer's configuration: its groups by name, in the order they were made.
 */
public class ConfigStore {
	private final Vector names = new Vector();
	private final Hashtable groups = new Hashtable();

	public String[] getGroupNames() {
		String[] result = new String[names.size()];
		names.copyInto(result);
		return result;
	}

	/**
	 * The group of that name; an empty one is made when there is none yet.
	 */
	public ConfigGroup getGroup(String name) {
		// A miss creates and registers the group, so a name read twice in readFrom adds both lists
		// to one group.
		ConfigGroup group = (ConfigGroup) groups.get(name);
		if (group == null) {
			group = new ConfigGroup();
			groups.put(name, group);
			names.addElement(name);
		}
		return group;
	}

	void readFrom(DataInputStream in) throws IOException {
		for (int count = in.readInt(); count > 0; count--) {
			ConfigGroup group = getGroup(in.readUTF());
			for (int n = in.readInt(); n > 0; n--) {
				ListEntry entry = new ListEntry();
				entry.readFrom(in);
				entry.color = in.readInt();
				group.addEntry(entry);
			}
		}
	}

	void writeTo(DataOutputStream out) throws IOException {
		out.writeInt(names.size());
		for (int i = 0; i < names.size(); i++) {
			String name = (String) names.elementAt(i);
			Vector entries = getGroup(name).getEntries();
			out.writeUTF(name);
			out.writeInt(entries.size());
			for (int j = 0; j < entries.size(); j++) {
				ListEntry entry = (ListEntry) entries.elementAt(j);
				entry.writeTo(out);
				out.writeInt(entry.color);
			}
		}
	}
}
