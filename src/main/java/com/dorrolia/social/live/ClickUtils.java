/*
 * Throttles clicks per id: a click counts as fast when it comes within 2000 ms of the previous
 * click recorded for that id.
 */
package com.dorrolia.social.live;

import java.util.HashMap;

/**
 * 防快速点击工具类
 */
public class ClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Shared by all callers and never pruned except by clear(), so it holds one timestamp per id
     * that has been checked.
     */
    private static HashMap<Integer, Long> sLastClickTimeMap = new HashMap<>();

    /**
     * 验证按钮是否快速点击
     */
    public static boolean isFastClick(int id) {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // An unseen id reads as 0, so its first click gives a huge gap and is never fast; clicks
        // at 10000 and 11500 give a gap of 1500 ms, which is fast.
        long lastClickTime = currentClickTime - getLastClickTime(id);//时间差
        if (lastClickTime < MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The time is stored even for a fast click, so steady tapping every second keeps every
        // click after the first reported as fast.
        sLastClickTimeMap.put(id, currentClickTime);
        return flag;
    }

    /**
     * 清除集合
     */
    public static void clear() {
        sLastClickTimeMap.clear();
    }

    /**
     * 获取最后点击时间
     */
    private static Long getLastClickTime(int id) {
        Long lastClickTime = sLastClickTimeMap.get(id);
        if (lastClickTime == null) {
            lastClickTime = 0L;
        }
        return lastClickTime;
    }

}
