package com.welvitro.mobile.train.customize;

import com.welvitro.mobile.train.BaseCanvas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Clears the image cache and lets the Loader finish its pending work
 *
 */
class CacheCleaner implements Runnable {
	private final FileBrowser browser;
	private Loader loader;
	private Hashtable cache;
	private Vector queue;
	public CacheCleaner(FileBrowser browser, Loader loader, Hashtable cache, Vector queue) {
		this.browser = browser;
		this.loader = loader;
		this.cache = cache;
		this.queue = queue;
	}
	@Override
	public void run() {
		// The queue is emptied first, every cached image is removed and released, then processNext
		// runs until it returns false.
		queue.removeAllElements();
		Enumeration cacheKeys = cache.keys();
		while (cacheKeys.hasMoreElements()) {
			String key = (String) cacheKeys.nextElement();
			Image image = (Image) cache.remove(key);
			if (image != null) {
				BaseCanvas.releaseImage(image);
			}
		}
		
		// Process until the loader has nothing left
		while (loader.processNext())
			;
	}
}
