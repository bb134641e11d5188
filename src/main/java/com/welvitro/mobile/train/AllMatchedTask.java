package com.welvitro.mobile.train;

/**
 * Posted by the ComboTracker once every pair is found: its page celebrates, and the celebration
 * ends in the next round.
 */
class AllMatchedTask implements Runnable
{
	private final ComboTracker tracker;

	AllMatchedTask(ComboTracker tracker)
	{
		this.tracker = tracker;
	}

	public void run()
	{
		PairMatchScreen page = ComboTracker.ownerOf(tracker);
		page.startTransition(new MatchedAllScreen(page));
	}
}
