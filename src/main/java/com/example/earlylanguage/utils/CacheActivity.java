package com.example.earlylanguage.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The open exercise screens of a session, so that a result screen can close the exercise screen
 * that led to it.
 */
public class CacheActivity {
    public static List<Activity> activityList = new LinkedList<Activity>();

    public static void addActivity(Activity activity) {
        // Screens already closed are dropped first, so the list does not keep them.
        Iterator<Activity> it = activityList.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /** Finishes every listed screen of the given class and drops it from the list. */
    public static void finishSingleActivityByClass(Class<?> cls) {
        Iterator<Activity> it = activityList.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a.getClass().equals(cls)) {
                it.remove();
                a.finish();
            }
        }
    }
}
