/*
 * Implements the repository on the database from DatabaseHelper, wrapped by SqlBrite so that reads
 * come back as Observables. These emit again whenever a watched table is written through the same
 * wrapper. Read methods build LEFT JOIN queries ordered by the owner's order column and hand the
 * cursors to the mappers, which fold several rows into one object. Writes go through
 * putEntryValues, putFolderValues and putEntryDetails, which insert rows flagged as generated and
 * update the rest by id. Deletes rely on the cascading foreign keys, so removing a folder or an
 * entry also removes what hangs off it.
 */
package com.calvedex.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;
import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.repository.PalmRepository;
import com.calvedex.android.model.FlaggedPair;
import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmSummary;

import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Safe store implemented with sqlite database.
 */
public class SafeStoreImpl implements PalmRepository {

    /**
     * The SqlBrite wrapper; the constructor builds it from the helper and a
     * scheduler, and every read and write below goes through it.
     */
    private final BriteDatabase db;

    /**
     * Kept so findEntry can read the localized pair labels each time it builds a blank entry.
     */
    private Context context;

    /**
     * Labels for the three pairs of a blank entry; findEntry replaces the array on every call
     * before reading it.
     */
    private String[] pairKeys = new String[3];

    /**
     * Each mapper is built with this store in the constructor and folds joined cursor rows into
     * one object.
     */
    private Func1<Cursor, PalmEntry> entryMapper;

    private Func1<Cursor, PalmSummary> folderMapper;

    public SafeStoreImpl(Context context) {

        Preconditions.checkNotNull(context);

        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SqlBrite sqlBrite = SqlBrite.create();
        // Observables from createQuery run their queries on the io scheduler rather than on the
        // subscribing thread.
        db = sqlBrite.wrapDatabaseHelper(dbHelper, Schedulers.io());
        this.context = context;

        entryMapper = new EntryCursorMapper(this);
        folderMapper = new FolderCursorMapper(this);
    }

    /**
     * Fills the shared values with the entry's columns. It then inserts a new row when the entry
     * is flagged generated, and otherwise updates the row whose entryid matches; an update that
     * matches nothing writes nothing. Callers share one ContentValues, and this method clears it
     * first so no fields are left over from an earlier entry.
     */
    private void putEntryValues(ContentValues values, PalmEntry entry) {

        values.clear();
        values.put("entryname", entry.getDisplayName());
        values.put("entriesfolderid", entry.getFolder());
        values.put("entryname_pinyin", entry.getSortKey());
        values.put("image", entry.getImage());
        values.put("entryorder", entry.getPriority());
        // Stored as 1 or 0; the mappers and findFavorites both test for 1.
        values.put("favorite", entry.isFavorite());
        values.put("timestamp", entry.getTimestamp());

        if (entry.isGenerated()) {
            values.put("entryid", entry.getUuid());
            db.insert("entry", values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            // LIKE compares without regard to ASCII case, and any % or _ in the id acts as a
            // wildcard.
            String[] whereArgs = {entry.getUuid()};
            db.update("entry", values,
                    SQLiteDatabase.CONFLICT_REPLACE,
                    "entryid LIKE ?",
                    whereArgs);
        }
    }

    /**
     * Same insert-or-update split as putEntryValues, keyed on folderid.
     */
    private void putFolderValues(ContentValues values, PalmSummary folder) {

        values.clear();
        values.put("foldername", folder.getDisplayName());
        values.put("foldername_pinyin", folder.getSortKey());
        values.put("image", folder.getImage());
        values.put("folderorder", folder.getPriority());
        values.put("timestamp", folder.getTimestamp());

        if (folder.isGenerated()) {
            values.put("folderid", folder.getUuid());
            db.insert("folder", values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            String[] whereArgs = {folder.getUuid()};
            db.update("folder", values,
                    SQLiteDatabase.CONFLICT_REPLACE,
                    "folderid LIKE ?",
                    whereArgs);
        }
    }

    /**
     * Inserts one entrydetail row per pair, all in one transaction, so an exception before
     * markSuccessful rolls every one of them back. Does nothing when the entry has no pairs. The
     * entry row must already exist, since detailentryid references entry(entryid) and foreign keys
     * are on.
     */
    private void putEntryDetails(PalmEntry entry, ContentValues values, String entryUuid) {

        List<FlaggedPair> entries = entry.getEntries();
        if (entries == null || entries.size() == 0) {
            return;
        }

        values.clear();
        BriteDatabase.Transaction transaction = db.newTransaction();

        try {
            for (FlaggedPair item : entries) {
                // All four keys are overwritten on every pass, so reusing values across pairs
                // carries nothing over.
                values.put("detailentryid", entryUuid);
                values.put("key", item.first);
                values.put("value", item.second);
                values.put("mask", item.isMasked());
                db.insert("entrydetail", values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    private String[] getPairKeys(Context context) {

        return new String[]{
                context.getResources().getString(R.string.pair_key_username),
                context.getResources().getString(R.string.pair_key_password),
                context.getResources().getString(R.string.pair_key_remark)
        };
    }

    /**
     * Table names SqlBrite watches for a query; a write to either table through this wrapper makes
     * the query emit again.
     */
    private List<String> joinTables(String entryTable, String entryDetailsTable) {

        List<String> tables = new ArrayList<>(2);
        tables.add(0, entryTable);
        tables.add(1, entryDetailsTable);

        return tables;
    }

    /**
     * Returns false for a null id without querying; otherwise true when at least one entry row
     * matches.
     */
    private boolean entryExists(String id) {

        boolean exists = false;

        if (id != null) {
            String sqlTemplate = "SELECT %s FROM %s WHERE %s LIKE ?";

            String sql = String.format(sqlTemplate, "entryid", "entry", "entryid");
            String[] whereArgs = {id};

            Cursor cursor = db.query(sql, whereArgs);
            exists = cursor.moveToFirst();
            cursor.close();
        }

        return exists;
    }

    /**
     * Builds the entry-with-details join filtered on one entry column. For example, "favorite"
     * gives "... WHERE entry.favorite LIKE ? ORDER BY entry.entryorder,entrydetail.rowid". An
     * entry without details appears as one row with null detail columns, and sorting on rowid
     * keeps each entry's pairs in insertion order.
     */
    private String buildEntryQuery(String conditionField) {

        String sqlTemplate = "SELECT %s FROM %s "
                + "LEFT JOIN %s ON %s=%s "
                + "WHERE %s LIKE ? "
                + "ORDER BY %s,%s";

        String columns = TextUtils.join(",", new String[]{
                "entry.entryid",
                "entry.entryname",
                "entry.entriesfolderid",
                "entry.entryname_pinyin",
                "entry.image",
                "entry.entryorder",
                "entry.favorite",
                "entry.timestamp",
                "entrydetail.key",
                "entrydetail.value",
                "entrydetail.mask"
        });

        String condition = "entry."
                + Preconditions.checkNotNull(conditionField);

        return String.format(sqlTemplate,
                columns, "entry", "entrydetail",
                "entry.entryid",
                "entrydetail.detailentryid",
                condition, "entry.entryorder",
                "entrydetail.rowid");
    }

    /**
     * Builds the folder-with-entries join: one row per entry, plus one row with a null entryid for
     * an empty folder. A null conditionField drops the WHERE clause together with the ? it would
     * bind.
     */
    private String buildFolderQuery(String conditionField) {

        String sqlTemplate = "SELECT %s FROM %s "
                + "LEFT JOIN %s ON %s=%s "
                + "ORDER BY %s";

        String filteredTemplate = "SELECT %s FROM %s "
                + "LEFT JOIN %s ON %s=%s "
                + "WHERE %s LIKE ? "
                + "ORDER BY %s";

        String[] columns = {
                "folder.folderid",
                "folder.foldername",
                "folder.foldername_pinyin",
                "folder.image",
                "folder.folderorder",
                "folder.timestamp",
                "entry.entryid"
        };

        if (conditionField == null) {
            return String.format(sqlTemplate, TextUtils.join(",", columns),
                    "folder", "entry",
                    "folder.folderid",
                    "entry.entriesfolderid",
                    "folder.folderorder");
        } else {
            String condition = "folder." + conditionField;

            return String.format(filteredTemplate, TextUtils.join(",", columns),
                    "folder", "entry",
                    "folder.folderid",
                    "entry.entriesfolderid",
                    condition, "folder.folderorder");
        }
    }

    @Override
    public Observable<List<PalmEntry>> findFavorites() {

        String sql = buildEntryQuery("favorite");
        String[] param = {"1"};

        return db.createQuery(joinTables("entry", "entrydetail"),
                sql, param)
                .mapToList(entryMapper);
    }

    @Override
    public Observable<PalmEntry> findEntry(String id) {

        Observable<PalmEntry> result;

        // Reloaded on every call, so the labels come from the resources as they are at that
        // moment.
        pairKeys = getPairKeys(context);

        // A null id asks for a blank entry: it emits once with the three labelled pairs and runs
        // no query.
        if (id == null) {
            result = Observable.just(new PalmEntry(pairKeys[0], pairKeys[1], pairKeys[2]));
        } else {
            String sql = buildEntryQuery("entryid");

            String[] param = {Preconditions.checkNotNull(id)};
            // An unknown id emits an empty PalmEntry rather than nothing. The mapper consumes all
            // of an entry's joined rows, so several detail rows still map to one item.
            result = db.createQuery(joinTables("entry", "entrydetail"),
                    sql, param)
                    .mapToOneOrDefault(entryMapper, new PalmEntry());
        }
        return result;
    }

    @Override
    public Observable<List<PalmEntry>> findByCategory(String folderId) {

        String sql = buildEntryQuery("entriesfolderid");
        String[] param = {folderId};
        return db.createQuery(joinTables("entry", "entrydetail"),
                sql, param)
                .mapToList(entryMapper);
    }

    @Override
    public Observable<List<PalmSummary>> findAllCategories() {

        String sql = buildFolderQuery(null);
        // Also watches entry, so adding or deleting an entry makes the folder counts emit again.
        return db.createQuery(joinTables("folder", "entry"), sql)
                .mapToList(folderMapper);
    }

    @Override
    public void save(PalmEntry entry) {

        String uuid = entry.getUuid();
        ContentValues values = new ContentValues();

        // The entry row goes in first because the detail rows reference its entryid.
        putEntryValues(values, entry);

        // Drop the old details so the pairs inserted next replace them instead of adding to them.
        // After the write above this check also passes for a newly inserted entry, which simply
        // has no details to drop.
        if (entryExists(uuid)) {
            String[] idArgs = {uuid};
            db.delete("entrydetail",
                    "detailentryid LIKE ?",
                    idArgs);
            values.clear();
        }

        putEntryDetails(entry, values, uuid);
    }

    /**
     * Writes only entry rows, all in one transaction; existing details are left as they are.
     */
    @Override
    public void saveAll(List<PalmEntry> entries) {

        ContentValues values = new ContentValues();
        BriteDatabase.Transaction transaction = db.newTransaction();

        try {
            for (PalmEntry item : entries) {
                putEntryValues(values, item);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

    }

    /**
     * Touches only the favorite column; an unknown id updates nothing.
     */
    @Override
    public void setFavorite(String id, boolean favorite) {

        ContentValues values = new ContentValues();
        String[] whereArgs = {id};

        values.put("favorite", favorite);
        db.update("entry", values, "entryid LIKE ?", whereArgs);

    }

    /**
     * Each delete runs on its own, outside a transaction, and the cascading key on entrydetail
     * removes the entry's details with it.
     */
    @Override
    public void deleteEntries(List<String> ids) {

        for (String item : ids) {

            String[] whereArgs = {item};
            db.delete("entry", "entryid LIKE ?", whereArgs);
        }

    }

    /**
     * Looks for another folder with this name, skipping the folder with exceptId; a null
     * exceptId falls back to "1" as the id to skip.
     */
    @Override
    public boolean folderNameExists(String name, String exceptId) {

        if (exceptId == null) {
            exceptId = "1";
        }

        // The name is compared exactly with =, unlike the LIKE used for ids. For example, renaming
        // folder A to its own name excludes A through exceptId, so the method returns false.
        String sqlTemplate = "SELECT %s FROM %s WHERE %s=? AND %s<>?";
        String sql = String.format(sqlTemplate, "folderid,foldername", "folder", "foldername", "folderid");

        String[] whereArgs = {name, exceptId};
        Cursor cursor = db.query(sql, whereArgs);

        boolean matched = cursor.moveToFirst();

        cursor.close();

        return matched;
    }

    /**
     * Same check as folderNameExists, run on entry rows, with a null exceptId also replaced by
     * "1".
     */
    @Override
    public boolean entryNameExists(String name, String exceptId) {

        String sqlTemplate = "SELECT %s FROM %s WHERE %s=? AND %s<>?";
        String sql = String.format(sqlTemplate, "entryid,entryname", "entry", "entryname", "entryid");

        String[] whereArgs;
        if (exceptId != null) {
            whereArgs = new String[]{name, exceptId};
        } else {
            whereArgs = new String[]{name, "1"};
        }

        Cursor cursor = db.query(sql, whereArgs);

        boolean exists = cursor.moveToFirst();

        cursor.close();

        return exists;
    }

    @Override
    public Observable<List<PalmEntry>> findAllEntries() {
        // Reads only the entry table, so the mapper finds no value column and the entries come
        // back without details; the query re-emits only on writes to entry.
        String sql = String.format("SELECT * FROM %s", "entry");

        String[] val = {};
        return db.createQuery("entry", sql, val).mapToList(entryMapper);
    }

    /**
     * Insert or update of a single folder, outside any transaction.
     */
    @Override
    public void saveCategory(PalmSummary folder) {

        ContentValues values = new ContentValues();

        putFolderValues(values, folder);
    }

    /**
     * Writes all the folders in one transaction, so an exception rolls every one of them back.
     */
    @Override
    public void saveCategories(List<PalmSummary> folders) {

        ContentValues values = new ContentValues();
        BriteDatabase.Transaction transaction = db.newTransaction();

        try {
            for (PalmSummary item : folders) {
                putFolderValues(values, item);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

    }

    @Override
    public int countFolders() {

        // Counts by fetching every folderid and reading the cursor's row count.
        String sqlTemplate = "SELECT %s FROM %s";
        String sql = String.format(sqlTemplate, "folderid", "folder");

        String[] whereArgs = {};
        Cursor cursor = db.query(sql, whereArgs);

        int count =  cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Counts the entries whose folder id matches through LIKE.
     */
    @Override
    public int countByCategory(String folderId) {
        String sqlTemplate = "SELECT %s FROM %s WHERE %s LIKE ?";
        String sql = String.format(sqlTemplate, "entryid", "entry", "entriesfolderid");

        String[] whereArgs = {folderId};
        Cursor cursor = db.query(sql, whereArgs);

        int count =  cursor.getCount();
        cursor.close();

        return count;
    }

    @Override
    public String getFolderName(String folderId) {

        String sqlTemplate = "SELECT %s FROM %s WHERE %s LIKE ?";
        String sql = String.format(sqlTemplate, "folderid,foldername", "folder", "folderid");

        String[] whereArgs = {folderId};
        Cursor cursor = db.query(sql, whereArgs);

        // Returns null when no folder matches; with several matches, the first row's name is
        // returned.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        String name =  cursor.getString(cursor.getColumnIndexOrThrow("foldername"));
        cursor.close();

        return name;

    }

    /**
     * Each folder delete cascades to the folder's entries and through them to their details, since
     * every connection turns foreign keys on.
     */
    @Override
    public void deleteFolders(List<String> ids) {

        for (String item : ids) {

            String[] whereArgs = {item};
            db.delete("folder", "folderid LIKE ?", whereArgs);
        }
    }

}
