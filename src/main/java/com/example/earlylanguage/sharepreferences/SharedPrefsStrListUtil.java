package com.example.earlylanguage.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of strings kept in shared preferences (file "strlist"), one JSON array per key.
 */
public class SharedPrefsStrListUtil {
    private static final String FILE_NAME = "strlist";

    /** The saved list, or a new empty one; callers may change it. */
    public static List<String> getStrListValue(Context context, String key) {
        List<String> list = new ArrayList<String>();
        String json = prefs(context).getString(key, null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.isNull(i) ? null : array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static void putStrListValue(Context context, String key, List<String> list) {
        JSONArray array = new JSONArray();
        for (String s : list) {
            array.put(s);
        }
        prefs(context).edit().putString(key, array.toString()).apply();
    }

    /** Saves a list in order (the same store as putStrListValue). */
    public static void setDataList(Context context, String key, List<String> list) {
        putStrListValue(context, key, list);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
