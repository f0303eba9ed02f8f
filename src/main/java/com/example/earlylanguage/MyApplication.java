/*
 * Tracks activities in one static list shared by every caller. addActivity keeps the newest
 * activity at the end, getActivity reads from the end, and removeALLActivity finishes each one and
 * empties the list. Fresco is set up once, when the process creates the application.
 */
package com.example.earlylanguage;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the live activities, so that they can all be closed at once, and starts Fresco for the
 * SimpleDraweeViews.
 */
public class MyApplication extends Application {
    private static final List<Activity> activities = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build(), null, false);
    }

    /**
     * Destroyed activities are pruned first. Removing and then re-adding an activity moves an
     * already listed one to the end, so [A, B] plus A becomes [B, A] with no duplicate.
     */
    public void addActivity(Activity activity) {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            if (it.next().isDestroyed()) {
                it.remove();
            }
        }
        activities.remove(activity);
        activities.add(activity);
    }

    /** The newest live activity, or null when none is left. */
    public static Activity getActivity() {
        // Walks back from the newest, so a finishing top activity falls through to the one below
        // it.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public static void removeALLActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
