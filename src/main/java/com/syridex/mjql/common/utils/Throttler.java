package com.syridex.mjql.common.utils;

import android.os.SystemClock;

/**
 * Drops events that come sooner than the interval after the last one let through.
 */
public class Throttler {

    private final long intervalMillis;
    private long lastTime;

    public Throttler(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * True when this event comes within the interval of the last accepted one; otherwise the
     * event is accepted and false is returned.
     */
    public boolean isEventTooFrequent() {
        long now = SystemClock.elapsedRealtime();
        if (lastTime != 0 && now - lastTime < intervalMillis) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
