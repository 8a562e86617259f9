/*
 * Creates and opens the SQLite file behind the store: three tables in which entrydetail rows
 * belong to an entry, and entry rows belong to a folder, through foreign keys that cascade on
 * delete and update. SQLiteOpenHelper calls onConfigure, then onCreate when the file is first
 * made, then onOpen. Foreign-key enforcement is switched on in each of them, because SQLite keeps
 * that setting per connection and the cascades do nothing without it. onCreate also seeds four
 * folders, whose localized names the constructor reads from resources.
 */
package com.calvedex.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmSummary;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Read in the constructor because onCreate receives only the database and has no Context to
     * read resources from.
     */
    private String logonFolderName;
    private String bankCardsFolderName;
    private String identityFolderName;
    private String securityFolderName;

    public DatabaseHelper(Context context) {
        // Database version 1; SQLiteOpenHelper calls onUpgrade only when a higher version is
        // passed here.
        super(context, "Mysafe.db", null, 1);

        Resources resources = context.getResources();
        logonFolderName = resources.getString(R.string.folder_name_logon_information);
        bankCardsFolderName = resources.getString(R.string.folder_name_bank_cards);
        identityFolderName = resources.getString(R.string.folder_name_identity_information);
        securityFolderName = resources.getString(R.string.folder_name_security_infomation);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        db.execSQL("PRAGMA foreign_keys=ON;");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("PRAGMA foreign_keys=ON;");
        db.execSQL("CREATE TABLE folder (_id TEXT PRIMARY KEY,folderid TEXT UNIQUE,foldername TEXT,foldername_pinyin TEXT,image INTEGER,folderorder INTEGER,timestamp INTEGER )");

        db.execSQL("CREATE TABLE entry (_id TEXT PRIMARY KEY,entryid TEXT UNIQUE,entriesfolderid TEXT,entryname TEXT,entryname_pinyin TEXT,image INTEGER,favorite INTEGER,entryorder INTEGER,timestamp INTEGER,FOREIGN KEY (entriesfolderid) REFERENCES folder(folderid) ON DELETE CASCADE ON UPDATE CASCADE )");
        db.execSQL("CREATE TABLE entrydetail (_id TEXT PRIMARY KEY,detailentryid TEXT,key TEXT,value TEXT,mask INTEGER,FOREIGN KEY (detailentryid) REFERENCES entry(entryid) ON DELETE CASCADE ON UPDATE CASCADE )");

        // Each seed folder has a fixed id, so every fresh database starts with the same four
        // folder ids.
        PalmSummary[] generatedFolders = new PalmSummary[]{
                new PalmSummary("e88e69f5-1b63-420d-9dd1-451fd3b3189d", logonFolderName, 1, 0L, 0, 0),
                new PalmSummary("bf7c99e9-fb83-4a06-be1e-7732be8bd071", bankCardsFolderName, 2, 0L, 1, 0),
                new PalmSummary("92b1be1b-3036-4c84-9d71-6112ff30b74b", identityFolderName, 3, 0L, 2, 0),
                new PalmSummary("2833992e-2706-41f0-a48b-3225cdf4e8fb", securityFolderName, 4, 0L, 3, 0)};

        for (PalmSummary folder : generatedFolders) {
            insertFolder(folder, db);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.execSQL("PRAGMA foreign_keys=ON;");
    }

    /**
     * Uses the db handed to onCreate, because asking the helper for a database while it is still
     * being created fails; _id is left unset.
     */
    private void insertFolder(PalmSummary folder, SQLiteDatabase db) {

        ContentValues values = new ContentValues();

        values.clear();
        values.put("folderid", folder.getUuid());
        values.put("foldername", folder.getDisplayName());
        values.put("foldername_pinyin", folder.getSortKey());
        values.put("image", folder.getImage());
        values.put("folderorder", folder.getPriority());
        values.put("timestamp", folder.getTimestamp());

        db.insert("folder", null, values);
    }
}
