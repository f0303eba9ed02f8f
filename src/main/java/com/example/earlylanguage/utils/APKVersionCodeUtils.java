package com.example.earlylanguage.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version of this app.
 */
public class APKVersionCodeUtils {
    /** versionName, or "" when it cannot be read. */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
