package com.welvitro.mobile.train;

/**
 * The picture puzzle over the pictures chosen in Customize ("cust.puzzle", the name mm in the
 * MIDlets). While no picture is chosen it shows PuzzleScreen's pictures; its picture index is kept
 * apart from the plain puzzle's.
 */
public class CustomPuzzleScreen extends PuzzleScreen {
	public CustomPuzzleScreen() {
		setName("cust.puzzle");
	}
}
