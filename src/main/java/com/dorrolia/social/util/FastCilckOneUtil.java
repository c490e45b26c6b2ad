/*
 * One static timestamp, updated under the class lock, decides for every caller, so a tap on one
 * button also blocks a different button within the window.
 */
package com.dorrolia.social.util;

/**
 * Shared guard against repeated taps: a click within MIN_DELAY of the last accepted one is fast.
 */
public class FastCilckOneUtil {

    private static final long MIN_DELAY = 500;
    private static long lastClickTime;

    /**
     * Only accepted taps update lastClickTime, so rapid tapping cannot extend the block; the very
     * first call and a clock that moved backwards count as accepted.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < MIN_DELAY && now >= lastClickTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
