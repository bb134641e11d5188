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
		Enumeration enu = cache.keys();
		while (enu.hasMoreElements()) {
			String k = (String) enu.nextElement();
			Image o = (Image) cache.remove(k);
			if (o != null) {
				BaseCanvas.releaseImage(o);
			}
		}
		
		// Process until the loader has nothing left
		while (loader.processNext())
			;
	}
}
