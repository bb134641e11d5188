package com.welvitro.mobile.train;

/**
 * The sound of a game page. play only asks for a file; the page thread's tick plays it through
 * SoundService, so a tap never waits for the media player. stop ends the sound when the page
 * thread ends.
 */
class SoundPlayer
{
	private String next = null;

	void play(String path)
	{
		next = path;
	}

	void tick()
	{
		String path = next;
		if (path != null)
		{
			next = null;
			new SoundService().play(path, null, false);
		}
	}

	void stop()
	{
		SoundService.suspend();
	}
}
