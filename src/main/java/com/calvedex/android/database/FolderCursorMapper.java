/*
 * Turns rows of the folder-with-entries join into PalmSummary objects, one folder per call, each
 * carrying the folder's entry count. A folder spans one row per entry, so a call reads the folder
 * columns, then counts forward while folderid stays the same. It leaves the cursor on the folder's
 * last row, ready for the caller's next move.
 */
package com.calvedex.android.database;

import android.database.Cursor;

import com.calvedex.android.model.PalmSummary;

import rx.functions.Func1;

class FolderCursorMapper implements Func1 {
    final SafeStoreImpl repository;

    FolderCursorMapper(SafeStoreImpl repository) {
        this.repository = repository;
    }

    public PalmSummary mapFolder(Cursor cursor) {

        String newFolderId = cursor.getString(cursor.getColumnIndexOrThrow("folderid"));
        String folderName = cursor.getString(cursor.getColumnIndexOrThrow("foldername"));
        String folderNamePinyin = cursor.getString(cursor.getColumnIndexOrThrow("foldername_pinyin"));
        int folderImage = cursor.getInt(cursor.getColumnIndexOrThrow("image"));
        long folderCreateTime = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
        int folderOrder = cursor.getInt(cursor.getColumnIndexOrThrow("folderorder"));

        if (newFolderId == null) return null;


        // Rows lay out as loosely follows:
        // Folder 1, entry 1
        // Folder 1, entry 2
        // Folder 1, entry 3
        // Folder 2, entry 1 etc.

        int columnIndex = cursor.getColumnIndex("entryid");

        // A folder with no entries still yields one left-join row with a null entryid, and that
        // row must count as 0, not 1.
        if (columnIndex == -1 || cursor.getString(columnIndex) == null) {
            return new PalmSummary(newFolderId, folderName, folderNamePinyin, folderImage, folderCreateTime, folderOrder, 0);
        }

        boolean done=false;
        int count=0;
        while(!done) {
            String entriesFolderId = cursor.getString(cursor.getColumnIndexOrThrow("folderid"));
            if (entriesFolderId.equals(newFolderId)) {
                count++;
                if (!cursor.moveToNext()) done=true;
            } else done = true;
        }

        // Back up to the folder's last row so the next folder's first row is not skipped. For
        // example, rows F1/e1, F1/e2, F2/e1 give F1 a count of 2 and leave the cursor on row 1.
        if (!done || !cursor.isAfterLast())
            cursor.moveToPrevious();


        PalmSummary folder = new PalmSummary(
                newFolderId, folderName, folderNamePinyin, folderImage, folderCreateTime, folderOrder, count);

        return folder;
    }

    @Override
    public Object call(Object cursor) {
        return mapFolder((Cursor)cursor);
    }
}
