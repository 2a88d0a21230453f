package com.evsatro.util;

import android.os.SystemClock;

/**
 * Spots a repeated tap: the same view clicked again within a second of its last accepted click.
 */
public class NoFastClickUtils {
    private static final long INTERVAL = 1000;
    private static int lastViewId;
    private static long nextTime;

    public static boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        // Only the same id inside the window counts as a repeat, and a rejected tap does not
        // extend it. A tap at 5000 ms blocks that view until 6000.
        if (viewId == lastViewId && now < nextTime) {
            return true;
        }
        lastViewId = viewId;
        nextTime = now + INTERVAL;
        return false;
    }
}
