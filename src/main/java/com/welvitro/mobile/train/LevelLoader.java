package com.welvitro.mobile.train;

/**
 * The bricks page's sound player, served by the page's loop thread: play names a sound and the
 * next process starts it on the loop thread; reset, when the page loads, and stop, when the loop
 * ends, drop a sound not started yet.
 */
public class LevelLoader {
	private final SoundService sound = new SoundService();
	private String next = null;

	public synchronized void play(String path) {
		next = path;
	}

	public synchronized void reset() {
		next = null;
	}

	public void process() {
		String path;
		synchronized (this) {
			path = next;
			next = null;
		}
		if (path != null) {
			sound.play(path, null, false);
		}
	}

	public void stop() {
		reset();
	}
}
