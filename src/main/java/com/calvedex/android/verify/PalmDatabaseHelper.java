/*
 * Supplies the SQLite connection for palm verification records, where each row has a text _id key
 * and a palm_id no other row may share.
 */
package com.calvedex.android.verify;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens calvedex.db and creates the palm_verify table on first use.
 */
public class PalmDatabaseHelper extends SQLiteOpenHelper {

    public PalmDatabaseHelper(Context context) {
        super(context, "calvedex.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE palm_verify (_id TEXT PRIMARY KEY,palm_id INTEGER UNIQUE,palm_name TEXT,palm_time INTEGER,palm_feature INTEGER,palm_match INTEGER)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int olderVersion, int newVersion) {
    }

    private static final int DATABASE_VERSION = 1;
}
