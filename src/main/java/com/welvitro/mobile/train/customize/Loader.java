package com.welvitro.mobile.train.customize;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

import com.welvitro.mobile.train.ImageUtils;

/**
 * Makes the thumbnails of a FileBrowser's files, one queued file (TFile) a step, into its image
 * cache; a file that is no readable picture gets the browser's marker. Run on a thread, it steps
 * until the queue is empty, repainting the browser after each.
 */
class Loader implements Runnable {
	private final FileBrowser browser;
	private final Hashtable cache;
	private final Vector queue;

	Loader(FileBrowser browser, Hashtable cache, Vector queue) {
		this.browser = browser;
		this.cache = cache;
		this.queue = queue;
	}

	public void run() {
		while (processNext()) {
			browser.repaint();
		}
	}

	/**
	 * Makes the next queued file's thumbnail; false when the queue is empty.
	 */
	boolean processNext() {
		TFile file;
		synchronized (queue) {
			if (queue.isEmpty()) {
				return false;
			}
			file = (TFile) queue.elementAt(0);
			queue.removeElementAt(0);
		}
		Object thumbnail = FileBrowser.unreadableMarker();
		try {
			FileConnection connection = (FileConnection) Connector.open(file.path, Connector.READ);
			try {
				InputStream in = connection.openInputStream();
				try {
					Image image = Image.createImage(in);
					// Thumbnails are as high as the row leaves room for, and at most twice as wide.
					int height = browser.rowHeight() / 2 - 15;
					int width = Math.min(image.getWidth() * height / image.getHeight(), height * 2);
					thumbnail = Image.createRGBImage(ImageUtils.resize(image, width, height), width, height, true);
				} finally {
					in.close();
				}
			} finally {
				connection.close();
			}
		} catch (Exception e) {
			// not a picture: the marker stays
		}
		cache.put(file.path, thumbnail);
		return true;
	}
}
