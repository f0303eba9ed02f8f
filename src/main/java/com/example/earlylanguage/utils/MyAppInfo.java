package com.example.earlylanguage.utils;

import android.graphics.drawable.Drawable;

/**
 * An installed app as shown in the app grid: icon, label and package name.
 */
public class MyAppInfo {
    private Drawable image;
    private String appName;
    private String packageName;

    public MyAppInfo(Drawable image, String appName, String packageName) {
        this.image = image;
        this.appName = appName;
        this.packageName = packageName;
    }

    public Drawable getImage() {
        return image;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
