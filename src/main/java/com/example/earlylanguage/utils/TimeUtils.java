package com.example.earlylanguage.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting for messages, results and the recording timer.
 */
public class TimeUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** How long a message counts as new. */
    private static final long NEW_MS = 7L * 24 * 60 * 60 * 1000;

    /** True while a "yyyy-MM-dd HH:mm:ss" time lies less than 7 days back; false if unreadable. */
    public static boolean comerTime(String time) {
        if (time == null) {
            return false;
        }
        try {
            Date date = new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time.trim());
            return System.currentTimeMillis() - date.getTime() < NEW_MS;
        } catch (ParseException e) {
            return false;
        }
    }

    /** Now as "yyyy-MM-dd HH:mm:ss" (comparable as text with the server's message times). */
    public static String getCurrentClickTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** A duration in milliseconds as "mm:ss". */
    public static String long2String(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
