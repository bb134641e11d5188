package com.welvitro.mobile.train;

/**
 * A game page's sound player: play starts a sound file through SoundService, and stop, when the
 * page thread ends, silences it. The page thread calls tick each frame and the page reset when
 * it loads; a sound plays to its end by itself, so neither has work to do.
 */
public class IdleTimer {
	private final SoundService sound = new SoundService();

	public void play(String path) {
		sound.play(path, null, false);
	}

	public void stop() {
		SoundService.suspend();
	}

	public void reset() {
	}

	public void tick() {
	}
}
