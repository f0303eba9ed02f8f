package com.example.earlylanguage.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a new one replaces the one still on screen instead of queueing behind it.
 */
public class ToastHelper {
    private static Toast toast;

    public static void show(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context, so that the kept toast does not hold on to a closed screen.
        Context app = context.getApplicationContext();
        toast = Toast.makeText(app != null ? app : context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
