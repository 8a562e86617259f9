/*
 * Turns the rows of an entry query into PalmEntry objects, one entry per call. A joined entry
 * query gives one row per detail pair. So a call reads the entry's own columns from the current
 * row, then walks forward collecting key, value and mask from every following row with the same
 * entryid. It leaves the cursor on that entry's last row, so the caller's next move lands on the
 * next entry.
 */
package com.calvedex.android.database;

import android.database.Cursor;

import com.calvedex.android.model.FlaggedPair;
import com.calvedex.android.model.PalmEntry;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

class EntryCursorMapper implements Func1 {

    final SafeStoreImpl repository;

    EntryCursorMapper(SafeStoreImpl repository) {
        this.repository = repository;
    }

    public PalmEntry mapEntry(Cursor cursor) {
        String newEntryId = cursor.getString(cursor.getColumnIndexOrThrow("entryid"));
        String folderId = cursor.getString(cursor.getColumnIndexOrThrow("entriesfolderid"));
        String entryName = cursor.getString(cursor.getColumnIndexOrThrow("entryname"));
        String entryNamePinyin = cursor.getString(cursor.getColumnIndexOrThrow("entryname_pinyin"));
        int entryImage = cursor.getInt(cursor.getColumnIndexOrThrow("image"));
        long entryCreateTime = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
        boolean entryFavorite = cursor.getInt(cursor.getColumnIndexOrThrow("favorite")) == 1;
        int entryOrder = cursor.getInt(cursor.getColumnIndexOrThrow("entryorder"));

        // Entries lay out as loosely follows:
        // Entry 1, detail 1
        // Entry 1, detail 2
        // Entry 1, detail 3
        // Entry 2, detail 1 etc.

        int columnIndex = cursor.getColumnIndex("value");

        // Either there is no value column, as with a plain select on entry alone, or the left join
        // found no detail row and returned null; in both cases there are no pairs to gather.
        if (columnIndex == -1 || cursor.getString(columnIndex) == null) {
            return new PalmEntry(newEntryId, folderId, entryName, entryNamePinyin, entryImage, entryCreateTime, entryFavorite, entryOrder);
        }

        List<FlaggedPair> entries = new ArrayList<>();

        boolean done = false;
        while (!done) {
            String entriesId = cursor.getString(cursor.getColumnIndexOrThrow("entryid"));
            String key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
            String value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            boolean mask = cursor.getInt(cursor.getColumnIndexOrThrow("mask")) == 1;

            if (entriesId.equals(newEntryId)) {
                FlaggedPair entry = new FlaggedPair(key, value, mask);
                entries.add(entry);
                if (!cursor.moveToNext()) done = true;
            } else done = true;
        }

        // Step back onto this entry's last row unless the walk ran off the end. For example, with
        // rows E1/d1, E1/d2, E2/d1 the walk stops at row 2 on E2 and moves back to row 1, and the
        // list mapper's next move starts E2 at row 2.
        if (!done || !cursor.isAfterLast())
            cursor.moveToPrevious();


        PalmEntry entry = new PalmEntry(
                newEntryId, folderId, entryName, entryNamePinyin, entryImage, entryCreateTime, entryFavorite, entryOrder, entries);

        return entry;

    }

    /**
     * Untyped Func1 entry point that SqlBrite's mapping operators call with the cursor positioned
     * on the row to map.
     */
    @Override
    public Object call(Object cursor) {
        return mapEntry((Cursor)cursor);
    }

}
