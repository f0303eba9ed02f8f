package com.example.earlylanguage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * App-wide helpers: back to the sign-in screen, and the device's Android id.
 */
public class AppUtils {
    /** The sign-in screen, named by class name so that this helper does not depend on it. */
    private static final String LOGIN_ACTIVITY = "com.example.earlylanguage.login.LoginActivity";

    /**
     * Opens the sign-in screen without auto-login (extra date="from homepage", as the screens'
     * own re-login does) and closes the calling screen.
     */
    public static void jumpToLogin(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, LOGIN_ACTIVITY);
        intent.putExtra("date", "from homepage");
        activity.startActivity(intent);
        activity.finish();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
