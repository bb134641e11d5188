package com.welvitro.mobile.train;

/**
 * The bricks challenge page ("bricks2"): the bricks page in its challenge state, where the child
 * builds again the level of Blocks.blocks shown in the corner. Its loop stores each level solved
 * and plays the matched-all celebration before the next level.
 */
public class BricksChallenge extends BricksGame {
	public BricksChallenge() {
		setName("bricks2");
		gameState = 2;
	}
}
