package com.calvedex.android.verify;

import android.database.Cursor;

import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.TimeConverter;

/**
 * Builds a StorageRecord from the current cursor row; it throws if a palm_verify column is absent.
 */
class PalmRecordMapper implements rx.functions.Func1<Cursor, StorageRecord> {

    final PalmVerifyStore store;

    PalmRecordMapper(PalmVerifyStore store) {
        this.store = store;
    }

    public StorageRecord toPalmRecord(Cursor cursor) {
        StorageRecord record = new StorageRecord();
        record.status = cursor.getInt(cursor.getColumnIndexOrThrow("palm_id"));
        record.path = cursor.getString(cursor.getColumnIndexOrThrow("palm_name"));
        record.modifiedTime = cursor.getLong(cursor.getColumnIndexOrThrow("palm_time"));
        record.count = cursor.getInt(cursor.getColumnIndexOrThrow("palm_feature"));
        record.flags = cursor.getInt(cursor.getColumnIndexOrThrow("palm_match"));
        // hash is derived from palm_time instead of being read from its own column.
        record.hash = TimeConverter.convert(record.modifiedTime);
        return record;
    }

    @Override
    public StorageRecord call(Cursor cursor) {
        return this.toPalmRecord(cursor);
    }
}
