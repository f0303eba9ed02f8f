package com.example.earlylanguage.utils;

import android.os.SystemClock;

/**
 * Guard against repeated taps.
 */
public class Doubleclickutil {
    private static final long MIN_DELAY_MS = 1000;
    private static long lastClickTime;
    private static boolean clicked;

    /** True when the click is accepted: at least a second since the last accepted click. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A clock that went back (a restart) counts as a long pause.
        if (clicked && now >= lastClickTime && now - lastClickTime < MIN_DELAY_MS) {
            return false;
        }
        clicked = true;
        lastClickTime = now;
        return true;
    }
}
