/*
 * Holds the app-wide context, a registry of screens that other code can close by name, and a count
 * of started screens that signals when the app comes to the front or goes to the back. onCreate
 * stores the context and initialises the utility library, the IM kit and BlockCanary. It then
 * registers lifecycle callbacks; only the start and stop callbacks act, and they drive OnFront and
 * OnBack.
 */
package com.dorrolia.social.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.github.moduth.blockcanary.BlockCanary;
import com.dorrolia.social.common.OnBack;
import com.dorrolia.social.common.OnFront;
import com.dorrolia.social.util.AppBlockCanaryContext;
import com.dorrolia.social.util.Initialize;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: keeps the app context, the screens that are closed by name, and the
 * front/back state; starts the IM kit.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getContext returns null if it is called before the application has been
     * created.
     */
    private static Context context;
    /**
     * Keyed by name; adding a second activity under a name already in the map replaces the first
     * entry without finishing that activity.
     */
    public static Map<String, Activity> destroyMap = new HashMap<>();
    /**
     * Number of activities that are started and not yet stopped; it is touched only on the main
     * thread by the lifecycle callbacks.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
        Initialize.TUIKitInit(this);
        BlockCanary.install(this, new AppBlockCanaryContext()).start();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment, so the front event fires only on the 0 to 1 transition; opening
                // a second screen moves the count from 1 to 2 and fires nothing.
                if (startedActivities++ == 0) {
                    OnFront.getInstance().onFront();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement, so the back event fires only on the 1 to 0 transition; switching
                // screens keeps the count above zero, because the new activity starts before the
                // old one stops.
                if (--startedActivities == 0) {
                    OnBack.getInstance().onBack();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static void addDestroyActivity(Activity activity, String name) {
        destroyMap.put(name, activity);
    }

    public static void destroyActivity(String name) {
        // Removing before finishing means a second call with the same name finds nothing and does
        // nothing; an unknown name is also a no-op.
        Activity activity = destroyMap.remove(name);
        if (activity != null) {
            activity.finish();
        }
    }
}
