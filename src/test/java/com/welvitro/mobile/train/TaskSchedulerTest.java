/*
 * Checks that the scheduler runs a zero-delay task whose INT_OCCURS value is 1 exactly once, runs
 * a 100 ms task repeatedly, leaves a 60-second task unrun, and stops every added task on stopAll.
 * CountingTask supplies the occurrence value and delay, and records its runs and whether it was
 * stopped, which the assertions read. The test sleeps in real time between adding the tasks and
 * stopping them, so the counts depend on the scheduler keeping to its delays.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TaskSchedulerTest {

   /** Counts its runs; with an "INT_OCCURS" value it is a one-off task. */
   static class CountingTask implements Task {
      /**
       * Returned only for the INT_OCCURS name; the repeating tasks in this test pass null here.
       */
      final Integer occurs;
      final long delay;
      int runs;
      boolean stopped;

      CountingTask(Integer occurs, long delay) {
         this.occurs = occurs;
         this.delay = delay;
      }

      public Object getValue(String name) {
         return "INT_OCCURS".equals(name) ? occurs : null;
      }

      /**
       * The scheduler may call run from its own thread, so the increment is synchronized.
       */
      public synchronized void run() {
         runs++;
      }

      public void stop() {
         stopped = true;
      }

      public long getDelay() {
         return delay;
      }
   }

   @Test
   public void aDueTaskRunsOnceAndARepeatingTaskRunsAgain() throws InterruptedException {
      TaskScheduler scheduler = new TaskScheduler();
      CountingTask once = new CountingTask(new Integer(1), 0);
      CountingTask repeating = new CountingTask(null, 100);
      CountingTask notDue = new CountingTask(null, 60000);
      scheduler.addTask("once", once);
      scheduler.addTask("repeating", repeating);
      scheduler.addTask("later", notDue);

      // 3.2 seconds covers many 100 ms periods of the repeating task but is far short of the 60000
      // ms delay, so the test expects at least two runs of one and none of the other.
      Thread.sleep(3200);
      scheduler.stopAll();

      assertEquals(1, once.runs);
      assertTrue("repeating task ran " + repeating.runs + " times", repeating.runs >= 2);
      assertEquals(0, notDue.runs);
      assertTrue(repeating.stopped && notDue.stopped);
   }
}
