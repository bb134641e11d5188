package com.welvitro.mobile.train;

/**
 * A state that takes over a page for a while, such as a celebration. BaseCanvas.startTransition
 * sets startTime and calls start(), paints it on every frame while isActive(), then calls end().
 */
public abstract class GameState {
	public long startTime;

	public abstract void start();

	public abstract void end();

	public abstract void paint(Graphics2 g);

	public abstract boolean isActive();
}
