/*
 * Keeps one process-wide ordered list of activities, with the last element as the top. push and
 * moveToTop both drop an existing entry before appending, so an activity appears at most once, and
 * remove drops it. Every method synchronizes on the single instance, so lifecycle callbacks and
 * other callers see one consistent list.
 */
package com.jaltatia.base.home;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, most recent last; BaseApplication's lifecycle callbacks keep it.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    synchronized void push(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    synchronized void moveToTop(Activity activity) {
        push(activity);
    }

    synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized void finishAll() {
        // Iterates over a copy so that changes to the list during finish() can't break the loop.
        // The clear afterwards empties it even of activities that were already finishing.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
