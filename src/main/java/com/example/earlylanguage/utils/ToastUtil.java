/*
 * Keeps one custom-layout toast on screen for as long as the caller wants. It does this by showing
 * the toast again every three seconds on the main looper while a flag is set. The constructor
 * inflates and configures the toast once, show() starts the cycle and hide() ends it. The toast,
 * the handler and the flag are shared by these calls, so a second show() while the cycle runs does
 * nothing.
 */
package com.example.earlylanguage.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with a custom layout that stays on screen until hide() is called: it is shown again
 * before each showing runs out. The text goes into the first TextView of the layout.
 */
public class ToastUtil {
    /**
     * This is the gap between re-shows. The toast's duration is LENGTH_LONG, which is longer on
     * Android, so each show() is issued while the previous showing is still up.
     */
    private static final long RESHOW_MS = 3000;

    private final Toast toast;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showing;

    private final Runnable reshow = new Runnable() {
        @Override
        public void run() {
            // The flag is checked on every tick, so the loop ends once hide() clears it and no
            // further tick is posted.
            if (showing) {
                toast.show();
                handler.postDelayed(this, RESHOW_MS);
            }
        }
    };

    public ToastUtil(Context context, int layoutRes, String text) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        TextView textView = findTextView(view);
        if (textView != null) {
            textView.setText(text);
        }
        toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
    }

    public void show() {
        if (!showing) {
            showing = true;
            // Runs the first tick directly. It shows the toast at once and schedules the next
            // tick.
            reshow.run();
        }
    }

    public void hide() {
        showing = false;
        // Removes the pending tick, so no re-show can bring the toast back after cancel().
        handler.removeCallbacks(reshow);
        toast.cancel();
    }

    /**
     * Searches depth-first, taking children in index order, and returns the root itself if it is a
     * TextView. If the layout has no TextView it returns null, and the constructor then leaves the
     * text unset.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
