package com.example.earlylanguage.jdbc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Runs SQL statements on the local databases.
 */
public class DBManager {
    private static DBManager instance;

    private DBManager() {
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    /** Runs one statement that returns no rows (update, insert, delete). */
    public void execSql(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }
}
