/*
 * Converts the current row of a palm_verify cursor into a StorageRecord; PalmVerifyStore uses it
 * as the row mapper for its record list query.
 */
package com.calvedex.android.verify;

import android.database.Cursor;

import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.TimeConverter;

class PalmRecordMapper implements rx.functions.Func1<Cursor, StorageRecord> {

    final PalmVerifyStore store;

    PalmRecordMapper(PalmVerifyStore store) {
        this.store = store;
    }

    /**
     * Looks up columns by name, so a query lacking any of them throws IllegalArgumentException;
     * the row at the cursor's current position is read, and the cursor is never moved or closed
     * here.
     */
    public StorageRecord toPalmRecord(Cursor cursor) {
        StorageRecord record = new StorageRecord();
        record.palmId = cursor.getInt(cursor.getColumnIndexOrThrow("palm_id"));
        record.name = cursor.getString(cursor.getColumnIndexOrThrow("palm_name"));
        record.time = cursor.getLong(cursor.getColumnIndexOrThrow("palm_time"));
        record.featureCount = cursor.getInt(cursor.getColumnIndexOrThrow("palm_feature"));
        record.matchCount = cursor.getInt(cursor.getColumnIndexOrThrow("palm_match"));
        // dateText is derived from palm_time instead of being read from its own column.
        record.dateText = TimeConverter.convert(record.time);
        return record;
    }

    @Override
    public StorageRecord call(Cursor cursor) {
        return this.toPalmRecord(cursor);
    }
}
