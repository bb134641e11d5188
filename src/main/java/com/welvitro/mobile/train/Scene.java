package com.welvitro.mobile.train;

import java.util.Random;

/**
 * The full-screen celebration: coloured balls rise from the bottom of the screen, each frame a
 * step further, and start again below when they leave the top.
 */
public class Scene {
	private static final int[] COLORS = { 0xff3738, 0x70b001, 0x1849bd, 0xf8a031, 0x9c4499, 0xfde128 };
	private final int height;
	private final int[] x, y, speed, size;

	private Scene(int width, int height) {
		this.height = height;
		int count = 24;
		x = new int[count];
		y = new int[count];
		speed = new int[count];
		size = new int[count];
		Random random = new Random();
		int unit = Math.max(4, Math.min(width, height) / 12);
		for (int i = 0; i < count; i++) {
			x[i] = Math.abs(random.nextInt()) % Math.max(1, width);
			y[i] = height + Math.abs(random.nextInt()) % Math.max(1, height);
			speed[i] = unit / 3 + Math.abs(random.nextInt()) % unit;
			size[i] = unit / 2 + Math.abs(random.nextInt()) % unit;
		}
	}

	public static Scene create(int width, int height) {
		return new Scene(width, height);
	}

	/**
	 * Moves every ball one step up.
	 */
	public void update() {
		for (int i = 0; i < x.length; i++) {
			y[i] -= speed[i];
			if (y[i] < -size[i]) {
				y[i] += height + 2 * size[i];
			}
		}
	}

	public void paint(Graphics2 g) {
		for (int i = 0; i < x.length; i++) {
			g.setColor(COLORS[i % COLORS.length]);
			g.fillRoundRect(x[i] - size[i] / 2, y[i] - size[i] / 2, size[i], size[i], size[i], size[i]);
		}
	}
}
