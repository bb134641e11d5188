/*
 * Lets the user pick several media files, without directories, and writes the choice into the
 * customizer config. The constructor preselects the file of every entry in every config group. The
 * picked set then replaces the entries of the puzzle, paint and scratch groups.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.ConfigGroup;
import com.welvitro.mobile.train.customize.ConfigStore;
import com.welvitro.mobile.train.customize.Customizer;
import com.welvitro.mobile.train.customize.FileBrowser;
import com.welvitro.mobile.train.customize.ListEntry;
import com.welvitro.mobile.train.customize.MediaEntry;
import com.welvitro.mobile.train.customize.TFile;

import java.util.Vector;

public class MediaListScreen extends FileBrowser {

	public MediaListScreen() {
		showDirectories = false;
		multiSelect = true;
		// On device type 9 the config is reloaded before the files are listed and preselected.
		if (BaseCanvas.deviceType == 9) {
			Customizer.instance.reload();
		}
		loadFiles();

		ConfigStore config = Customizer.instance.getConfig();
		String names[] = config.getGroupNames();
		for (int i = 0; i < names.length; i++) {
			ConfigGroup group = config.getGroup(names[i]);
			Vector list = group.getEntries();
			for (int j = 0; j < list.size(); j++) {
				MediaEntry entry = (MediaEntry) list.elementAt(j);
				addSelected(entry.file);
			}
		}
	}

	@Override
	public void onFilesSelected(Vector selected) {
		// replace the entries of each group with the selected files
		ConfigStore config = Customizer.instance.getConfig();
		String names[] = { "puzzle", "paint", "scratch" };
		for (int i = 0; i < names.length; i++) {
			ConfigGroup group = config.getGroup(names[i]);
			// The group is emptied first, so the existing check below only catches a file picked
			// twice, which ends up in the group once. Each group gets the same list.
			group.getEntries().removeAllElements();
			for (int j = 0; j < selected.size(); j++) {
				TFile file = (TFile) selected.elementAt(j);
				// does it exist?
				ListEntry existing = group.findEntry(file.path);
				if (existing != null) {
					group.removeEntry(file.path);
				}
				group.addEntry(new ListEntry(file, 0xFEFEFE, null));
			}
		}
	}

}
