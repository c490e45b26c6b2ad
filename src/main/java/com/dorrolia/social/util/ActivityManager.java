/*
 * Process-wide list of open Activities behind one eagerly created instance: screens add and remove
 * themselves, and exit finishes every one still listed and empties the list.
 */
package com.dorrolia.social.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so that logout can close them all.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null and already-listed activities are ignored, so each appears at most once.
     */
    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void deleteActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exit() {
        // A copy is iterated so removals during the loop cannot disturb it; screens already
        // finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
