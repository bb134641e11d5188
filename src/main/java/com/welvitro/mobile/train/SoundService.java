package com.welvitro.mobile.train;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays sound files from the jar through MIDP's javax.microedition.media, one at a time. A file
 * the host cannot open or play stays silent.
 */
public class SoundService {
	private static Player player = null;

	/**
	 * Stops what plays and plays the file at path, or at fallbackPath when path cannot be opened;
	 * loop repeats it until suspend.
	 */
	public void play(String path, String fallbackPath, boolean loop) {
		suspend();
		Player next = open(path);
		if (next == null && fallbackPath != null && !fallbackPath.equals(path)) {
			next = open(fallbackPath);
		}
		if (next != null) {
			try {
				if (loop) {
					next.setLoopCount(-1);
				}
				next.start();
				player = next;
			} catch (Exception e) {
				next.close();
			}
		}
	}

	/**
	 * Stops and frees the sound that plays, if any.
	 */
	public static synchronized void suspend() {
		if (player != null) {
			player.close();
			player = null;
		}
	}

	private static Player open(String path) {
		try {
			InputStream in = SoundService.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path);
			if (in == null) {
				return null;
			}
			String type = path.endsWith(".wav") ? "audio/x-wav" : path.endsWith(".mp3") ? "audio/mpeg"
					: path.endsWith(".mid") ? "audio/midi" : "audio/ogg";
			Player p = Manager.createPlayer(in, type);
			p.realize();
			return p;
		} catch (Exception e) {
			return null;
		}
	}
}
