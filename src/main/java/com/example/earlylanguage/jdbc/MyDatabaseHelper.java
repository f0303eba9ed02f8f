package com.example.earlylanguage.jdbc;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local history of submitted results (ComitResultdb.db): table comitresult with the result's
 * label (type), its time "yyyy-MM-dd HH:mm:ss" (comittime) and "n"/"y" for unseen/seen (hasread).
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {
    private static final String CREATE_COMITRESULT = "create table if not exists comitresult ("
            + "type text, "
            + "comittime text, "
            + "hasread text)";

    public MyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_COMITRESULT);
    }

    /** Keeps the rows of an older database and adds the hasread column if it lacks it. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(CREATE_COMITRESULT);
        boolean hasRead = false;
        Cursor cursor = db.rawQuery("pragma table_info(comitresult)", null);
        while (cursor.moveToNext()) {
            if ("hasread".equals(cursor.getString(cursor.getColumnIndex("name")))) {
                hasRead = true;
            }
        }
        cursor.close();
        if (!hasRead) {
            db.execSQL("alter table comitresult add column hasread text default 'y'");
        }
    }
}
