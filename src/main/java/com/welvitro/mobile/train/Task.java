package com.welvitro.mobile.train;

/**
 * A job that TaskScheduler runs: once when its "INT_OCCURS" value is set, else every getDelay() ms.
 */
public interface Task {
   Object getValue(String name);

   void run();

   void stop();

   long getDelay();
}
