package com.welvitro.mobile.train;

/** Application watchdog */
public class WatchdogThread extends Thread {
	private final AppBase owner;

	/** Cleared to stop the watchdog. */
	public boolean running = false;
	/** If true, the second delay is waited out as well. */
	public boolean armed = false;

	/** First delay in seconds. */
	public long firstDelaySeconds = 30;

	/** Second delay in seconds, after which the target thread is joined. */
	public long secondDelaySeconds = 60;

	/** The thread monitored by the watchdog. */
	private Thread target = null;


	public WatchdogThread(AppBase owner, Thread target) {
		this.owner = owner;
		this.target = target;
		running = true;
	}


	/** Pause for the specified number of seconds.

	    @param seconds Length of the delay
	    @return true if the delay ran out while the watchdog was still running */
	public boolean waitSeconds(long seconds) throws InterruptedException  {
		// running is checked only after each full second, so a stop takes up to a second to
		// notice. Zero or negative seconds return true at once.
		for (int i = 0; i < seconds; i++) {
			Thread.sleep(1000);

			if (!running) {
				return false;
			}
		}

		return true;
	}

	/** Waits out both delays and then joins the target thread if it is still alive.
	*/
	@Override
	public void run() {
		try {
			if (waitSeconds(firstDelaySeconds)) {
				// The second delay is waited only when armed.
				if (armed) {
					if (running) {
						if (waitSeconds(secondDelaySeconds)) {
							if (target != null && target.isAlive()) {
								// join has no timeout, so the watchdog blocks until the target
								// ends.
								target.join();
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
	}
}
