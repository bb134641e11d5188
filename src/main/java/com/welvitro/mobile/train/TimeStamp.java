/*
 * Pairs a time with a handled flag; both constructors leave handled false and time zero.
 */
package com.welvitro.mobile.train;

class TimeStamp {
    public boolean handled;
    public long time;

    //~--- constructors -------------------------------------------------------

    private TimeStamp() {
        handled = false;
    }

    TimeStamp(YOrder owner) {
        this();
    }
}
