/*
 * Singleton counterpart of OnBack: onFront sets GlobalConstant.isFront and posts to the main
 * thread a runnable that stores the current time in ON_FRONT_TIME, which OnBack subtracts to
 * measure time spent in front.
 */
package com.dorrolia.social.common;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

import com.dorrolia.social.util.LogUtil;

import java.lang.reflect.Field;

/**
 * 应用前台
 */

public class OnFront {
    /**
     * Zero until the first onFront runnable has executed.
     */
    public static long ON_FRONT_TIME;

    public static OnFront getInstance() {
        return OnFront.InnerClass.instance;
    }

    private static class InnerClass {
        private static OnFront instance = new OnFront();
    }

    public void onFront() {
        LogUtil.e("OnFront", "前后台：App回到前台");
        GlobalConstant.isFront = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                doSomeThing();
            }
        });
    }

    private void doSomeThing() {
        ON_FRONT_TIME = System.currentTimeMillis();
    }

    /**
     * Reads ValueAnimator's private static duration scale by reflection and, when it is 0 so that
     * animations finish instantly, sets it back to 1. Any failure, such as a missing field, is
     * only printed.
     */
    private void resetAnimatorDurationScale() {
        try {
            Field sDurationScale = ValueAnimator.class.getDeclaredField("sDurationScale");
            //开启反射后才能修改sDurationScale的值
            sDurationScale.setAccessible(true);
            float durationScale = sDurationScale.getFloat(null);
            if (durationScale == 0.0f) {
                //动画时长比例为0时恢复为1
                sDurationScale.setFloat(null, 1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
