package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Every 500 ms, runs the overdue task with the earliest due time, one task per pass.
 */
public class TaskScheduler implements Runnable {
	private boolean running;
	private Hashtable tasks;
	private Hashtable nextRunTimes;
	private Thread thread;
	
	public TaskScheduler() {
		tasks = new Hashtable();
		nextRunTimes = new Hashtable();
		running = true;
	}
	
	/**
	 * Holds the task under its name, replacing any task of that name, and first runs it once
	 * getDelay() ms have passed. The first task added starts the scheduler's thread.
	 */
	public void addTask(String name, Task task) {
		tasks.put(name, task);
		nextRunTimes.put(name, new Long(TFile.nanoTimeMs() + task.getDelay()));
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	public void stopAll() {
		// After this has stopped, another thread may still be running one or more tasks, in which case
		// they may complete but not be run repeatedly.
		running = false;
		Enumeration e = tasks.elements();
		while (e.hasMoreElements()) {
		    Task task = (Task)e.nextElement();
	    	task.stop();
		}
		nextRunTimes.clear();
	}
	
	@Override
	public void run() {
		while (running) {
			try {
				Thread.sleep(500);
		
				// find next execution time
				long nextTime = TFile.nanoTimeMs();
				String nextTask = null;
				Enumeration e = nextRunTimes.keys();
				while (e.hasMoreElements()) {
					String taskName = (String)e.nextElement();
					Long nextRunTime = (Long)nextRunTimes.get(taskName);
					if (nextRunTime < nextTime) {
						nextTime = nextRunTime;
						nextTask = taskName;
					}
				}
				if (nextTask == null) {
					Thread.sleep(500);
				} else {
					Integer occurs = null;
					Task task = null; 
					try {
						// Removed before running, and re-added in finally, whether the task
						// succeeded or failed.
						nextRunTimes.remove(nextTask);
						task = (Task)tasks.get(nextTask);
						occurs = (Integer)task.getValue("INT_OCCURS");
						task.run();
					} catch (Exception ex) {
						Logger.instance.error("&&& NS::" + nextTask + " " + (new Date()) + " ERROR " + ex);
						ex.printStackTrace();
					} finally {
						// tasks with INT_OCCURS set are dropped, others are scheduled again after their delay
						if (occurs != null) {
							tasks.remove(nextTask);
							nextRunTimes.remove(nextTask);
						} else {
							// The delay counts from when the run finished, not from when it was
							// due.
							nextRunTimes.put(nextTask, new Long(TFile.nanoTimeMs() + task.getDelay()));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
