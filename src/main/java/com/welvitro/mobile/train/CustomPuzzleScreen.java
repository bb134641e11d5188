package com.welvitro.mobile.train;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Image;

import com.welvitro.mobile.train.customize.Customizer;
import com.welvitro.mobile.train.customize.MediaEntry;

/**
 * The picture puzzle over the pictures chosen in Customize, its group "puzzle" ("cust.puzzle", the
 * name mm in the MIDlets). While none is chosen it shows PuzzleScreen's pictures. Its picture index
 * is kept apart from the plain puzzle's.
 */
public class CustomPuzzleScreen extends PuzzleScreen {
	public CustomPuzzleScreen() {
		setName("cust.puzzle");
	}

	private static Vector chosen() {
		return Customizer.instance.getConfig().getGroup("puzzle").getEntries();
	}

	int pictureCount() {
		int count = chosen().size();
		return count > 0 ? count : super.pictureCount();
	}

	/**
	 * The chosen picture file, read through its file URL.
	 */
	Image loadPicture(int index) throws IOException {
		Vector chosen = chosen();
		if (chosen.isEmpty()) {
			return super.loadPicture(index);
		}
		InputStream in = Connector.openInputStream(((MediaEntry) chosen.elementAt(index)).file.path);
		try {
			return Image.createImage(in);
		} finally {
			in.close();
		}
	}
}
