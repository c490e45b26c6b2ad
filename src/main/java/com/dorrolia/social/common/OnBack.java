/*
 * Singleton that handles the app going to the background: it clears GlobalConstant.isFront at
 * once, then posts to the main thread a log of how long the app was in front. The holder class
 * creates the instance on the first getInstance call.
 */
package com.dorrolia.social.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.LogUtil;

/**
 * 应用后台
 */

public class OnBack {
    private Context context = MyApplication.getContext();

    public static OnBack getInstance() {
        return OnBack.InnerClass.instance;
    }

    private static class InnerClass {
        private static OnBack instance = new OnBack();
    }

    public void onBack() {
        LogUtil.e("onBack", "前后台：App进入后台");
        GlobalConstant.isFront = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                doSomeThing();
            }
        });
    }

    private void doSomeThing() {
        // Logs whole seconds since OnFront stamped ON_FRONT_TIME, truncated, so 125400 ms logs
        // 125.
        LogUtil.e("onBack", "本次前台时间：" + (System.currentTimeMillis() - OnFront.ON_FRONT_TIME) / 1000);
    }
}
