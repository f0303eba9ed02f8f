/*
 * Wraps SharedPreferences reads and writes for two login tokens, the account ID, card points, the
 * user image URL, the user name and password, a display name and a prescription ID. Most values
 * have their own private preferences file, so a save and its read must use the same file name and
 * key to meet. Typed readers return null for missing strings and 0 for missing ints. A generic
 * putString/getString pair stores arbitrary keys in one shared file.
 */
package com.example.earlylanguage.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreUtils {
    /**
     * Used only by the generic putString and getString methods; the typed helpers use their own
     * file names.
     */
    public static final String PREFERENCE_NAME = "jiankangyun_SharePreferences";

    public static void saveToken(String token, Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("userToken", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = tokenSp.edit();
        editor.putString("token", token);
        // apply writes asynchronously and returns nothing, so callers cannot learn whether the
        // save succeeded; every typed save method here works the same way.
        editor.apply();
    }

    public static String readToken(Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("userToken", Context.MODE_PRIVATE);
        return tokenSp.getString("token", null);
    }

    /**
     * Kept in a separate file from saveToken, so the two tokens never overwrite each other;
     * ActionService polls with this one.
     */
    public static void saveToken2(String token, Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("userToken2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = tokenSp.edit();
        editor.putString("token", token);
        editor.apply();
    }

    public static String readToken2(Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("userToken2", Context.MODE_PRIVATE);
        return tokenSp.getString("token", null);
    }

    public static void saveAccountID(int id, Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("AccountId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = tokenSp.edit();
        // The account ID is stored under the key "token" in the AccountId file, and readAccountID
        // reads that same key.
        editor.putInt("token", id);
        editor.apply();
    }

    public static int readcardPoints(Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("CardPoints", Context.MODE_PRIVATE);
        // Returns 0 when no points have been saved, which callers cannot tell apart from a stored
        // 0.
        return tokenSp.getInt("cardPoints", 0);
    }

    public static void savecardPoints(int cardPoints, Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("CardPoints", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = tokenSp.edit();
        editor.putInt("cardPoints", cardPoints);
        editor.apply();
    }


    public static int readAccountID(Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("AccountId", Context.MODE_PRIVATE);
        // Returns 0 when saveAccountID has never run.
        return tokenSp.getInt("token", 0);
    }

    public static void saveUserImgUrl(String id, Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("UserImgUrl", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = tokenSp.edit();
        editor.putString("UserImgUrl", id);
        editor.apply();
    }

    public static String readUserImgUrl(Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("UserImgUrl", Context.MODE_PRIVATE);
        return tokenSp.getString("UserImgUrl", null);
    }

    public static void saveUser(String id, String passsword, Context context) {
        // Name and password share the "user" file; readUserName and readPassword each return null
        // until saveUser has run.
        SharedPreferences tokenSp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = tokenSp.edit();
        editor.putString("name", id);
        editor.putString("password", passsword);
        editor.apply();
    }

    public static String readPassword(Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return tokenSp.getString("password", null);
    }


    public static String readUserName(Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return tokenSp.getString("name", null);
    }

    /**
     * Uses the "username" file, which is separate from the name kept by saveUser.
     */
    public static void saveUserPTName(String username, Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("username", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = tokenSp.edit();
        editor.putString("username", username);
        editor.apply();
    }

    public static void savePid(Context context, String pid) {
        // Paired with readPid through the PrescriptionID file and the key "pid".
        SharedPreferences tokenSp = context.getSharedPreferences("PrescriptionID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = tokenSp.edit();
        editor.putString("pid", pid);
        editor.apply();
    }

    public static String readPid(Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("PrescriptionID", Context.MODE_PRIVATE);
        return tokenSp.getString("pid", null);
    }

    public static String readUserPTName(Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("username", Context.MODE_PRIVATE);
        return tokenSp.getString("username", null);
    }

    /**
     * 保存String类型的数据
     *
     * @param key   key值
     * @param value 保存的值
     * @return 布尔值
     */
    public static boolean putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // Unlike the typed savers, commit writes synchronously and returns whether the write
        // succeeded.
        return editor.commit();
    }

    /**
     * 读取String类型的值
     *
     * @param key 关键字
     * @return String类型
     */
    public static String getString(Context context, String key) {
        // Delegates with a null default, so a missing key yields null.
        return getString(context, key, null);
    }

    /**
     * 读取String类型的值
     *
     * @param key          关键字
     * @param defaultValue 默认值
     * @return String类型
     */
    public static String getString(Context context, String key,
                                   String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }
}
