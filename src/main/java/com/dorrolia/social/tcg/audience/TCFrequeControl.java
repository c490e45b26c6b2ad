/*
 * Rate limiter over a ring of the last counts accepted times: a trigger is allowed only when the
 * slot about to be overwritten is empty (0) or older than the window. Example: init(3, 5) accepts
 * at 0s, 1s and 2s, rejects at 3s, and accepts again at 5s.
 */
package com.dorrolia.social.tcg.audience;

/**
 * 频率控制：在 seconds 秒的窗口内最多允许 counts 次
 */
public class TCFrequeControl {

    private long[] mTriggerTimes = new long[0];
    private long mWindowMs;
    private int mNext;

    /**
     * A counts value of 0 or less makes canTrigger always false; seconds is widened to long before
     * multiplying.
     */
    public void init(int counts, int seconds) {
        mTriggerTimes = new long[Math.max(counts, 0)];
        mWindowMs = seconds * 1000L;
        mNext = 0;
    }

    /**
     * 允许时记下本次时间并返回 true
     */
    public boolean canTrigger() {
        if (mTriggerTimes.length == 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // 环形数组里最早的一次已经滑出窗口才允许
        long oldest = mTriggerTimes[mNext];
        if (oldest != 0 && now - oldest < mWindowMs) {
            return false;
        }
        mTriggerTimes[mNext] = now;
        mNext = (mNext + 1) % mTriggerTimes.length;
        return true;
    }
}
