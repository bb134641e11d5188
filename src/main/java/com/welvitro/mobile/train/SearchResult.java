package com.welvitro.mobile.train;

/**
 * What one level of OthelloBoard's search gives back: the disc counts of the position it chose
 * and its score.
 */
public class SearchResult {
	public int blackCount;
	public int whiteCount;
	public int score;
}
