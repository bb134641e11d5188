/*
 * Builds one text label per input line, starting hidden and at half scale, and queues a three-step
 * animation for each in one sequence, ending with a ClearKeyListener. buildLines starts that
 * sequence on the private driver, so run must then be called over and over for anything to move.
 * Each run call turns the time since the previous call into seconds and steps the driver, under a
 * lock.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

public class LineAnimator implements Runnable {

	private final AnimationDriver	driver = new AnimationDriver();

	private long		lastTime = 0;
	private final Object lock = new Object();

	private long currentNanos() {
		return TFile.nanoTimeNano();
	}

	public NamedItemList buildLines(String[] lines, BoundsRect[] rects) {
		NamedItemList objects = new NamedItemList();

		int screenWidth = TFile.getMetrics().widthPixels;
		int screenHeight = TFile.getMetrics().heightPixels;

		AnimationSequence seq = AnimationSequence.create();

		for (int i = 0; i < lines.length; i++) {
			// rects must have at least as many entries as lines.
			BoundsRect r = rects[i];

			float cx = r.x;
			float cy = r.y;
			float w = r.width;
			float h = r.height;

			TextLabel obj = new TextLabel("animateLines_" + i, lines[i], 0);
			objects.items.addElement(obj);

			LabelSprite sprite = new LabelSprite(obj);
			sprite.state.alpha = 0.0f;

			sprite.state.width = w;
			sprite.state.height = h;
			sprite.state.scale = 0.5f;

			// each line gets its own three-step animation, appended to the sequence
			seq.push(AnimationSequence.create()
					.push(PropertyAnimation.create(sprite, 7, 0.5f).to(1.0f))
					.push(PropertyAnimation.create(sprite, 4, 0.5f).to(1.0f))
					.push(PropertyAnimation.create(sprite, 2, 1.5f).to(cx, cy)));
		}

		seq.push(new ClearKeyListener(this, objects));

		objects.listener = seq;

		seq.start(driver);

		return objects;
	}

	@Override
	public void run() {

		synchronized (lock) {

			// The first call only records the time, so no step is measured from zero.
			if (lastTime == 0)
				lastTime = currentNanos();
			else {
				// Nanoseconds over 1e9 give seconds, e.g. 16,000,000 ns gives 0.016.
				float dt = (currentNanos() - lastTime) / 1000000000f;
				lastTime = currentNanos();

				driver.update(dt);
			}

		}
	}

}
