package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

/**
 * A page thread: while the page runs, it repaints the page every frameInterval milliseconds,
 * holding the global lock, and starts and serves the page's frame markers. A page thread started
 * later on the same page ends this one.
 */
public class AnimationThread extends Thread {
	private final BaseCanvas page;
	private final int number;

	public AnimationThread(BaseCanvas page) {
		this.page = page;
		number = ++page.threadCount;
	}

	public void run() {
		while (page.running && number == page.threadCount) {
			TFile.lock();
			try {
				for (int i = 0; i < page.commands.size(); i++) {
					((Command3) page.commands.elementAt(i)).start();
				}
				page.serveStrokes();
				page.repaint();
				for (int i = 0; i < page.commands.size(); i++) {
					App.display.callSerially((Command3) page.commands.elementAt(i));
				}
			} catch (Exception e) {
				page.log("AT " + e);
			} finally {
				TFile.unlock();
			}
			TFile.sleepYield(page.frameInterval);
		}
	}
}
