package com.example.earlylanguage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.example.earlylanguage.login.LoginActivity;

/**
 * App-wide helpers: back to the sign-in screen, and the device's Android id.
 */
public class AppUtils {
    /**
     * Opens the sign-in screen without auto-login (extra date="from homepage", as the screens'
     * own re-login does) and closes the calling screen.
     */
    public static void jumpToLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("date", "from homepage");
        activity.startActivity(intent);
        activity.finish();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
