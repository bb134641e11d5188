package com.welvitro.mobile.train;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The picture puzzle over the pictures chosen in Customize, its group "puzzle" ("cust.puzzle").
 * While none is chosen it shows PuzzleScreen's pictures. Its picture index
 * is kept apart from the plain puzzle's.
 */
public class CustomPuzzleScreen extends PuzzleScreen {
	public CustomPuzzleScreen() {
		setName("cust.puzzle");
		customPaint = true;
	}

	/**
	 * Reads the chosen pictures again each time, as they may have changed in Customize.
	 */
	public void start() {
		setCategory("puzzle");
		super.start();
	}

	int pictureCount() {
		return useCustomPages ? customPages.length : super.pictureCount();
	}

	Image loadPicture(int index) throws IOException {
		if (!useCustomPages) {
			return super.loadPicture(index);
		}
		int size = layout.cellWidth * SIDE;
		return loadPackedImage(customPages[index].file.path, null, new Point(size, size));
	}
}
