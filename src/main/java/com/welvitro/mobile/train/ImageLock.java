package com.welvitro.mobile.train;

/**
 * Keeps a page's drawing thread and its paint apart while one of them uses the page's images. The
 * thread that holds the lock may take it again; it is free once every lock has its unlock.
 */
public class ImageLock {
    private Thread owner = null;
    private int count = 0;

    public synchronized void lock() {
        Thread current = Thread.currentThread();
        while (owner != null && owner != current) {
            try {
                wait();
            } catch (InterruptedException e) {
                // waits on
            }
        }
        owner = current;
        count++;
    }

    public synchronized void unlock() {
        if (owner == Thread.currentThread() && --count == 0) {
            owner = null;
            notifyAll();
        }
    }
}
