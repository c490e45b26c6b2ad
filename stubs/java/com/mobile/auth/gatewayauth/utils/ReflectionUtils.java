// Stand-in for the carrier one-tap login SDK utilities (vendor sign-in, not rebuilt): finds the app's current activity.
package com.mobile.auth.gatewayauth.utils;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Map;

public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /** The resumed activity of this process, else any live one, else null. */
    public static Activity getActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Field resumedField = Activity.class.getDeclaredField("mResumed");
            resumedField.setAccessible(true);
            Activity live = null;
            for (Object record : ((Map<?, ?>) activitiesField.get(thread)).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity == null || activity.isFinishing()) {
                    continue;
                }
                if (resumedField.getBoolean(activity)) {
                    return activity;
                }
                live = activity;
            }
            return live;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
