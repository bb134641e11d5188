package com.welvitro.mobile.train;

/**
 * The score table a game page shows for the players and difficulty set: tableKey names it in the
 * settings store, tableTitle is its heading. reset moves the table to the key and title just
 * set; no page of this build records scores, so there is nothing to load.
 */
public class ScoreTable {
	public String tableKey;
	public String tableTitle;

	public void reset() {
	}
}
