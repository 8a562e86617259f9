/*
 * Converts one PalmSummary to its PalmSummaryData by calling toData, for use inside
 * FolderListMapper.toFolders.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import com.calvedex.android.model.PalmSummary;
import com.calvedex.android.model.PalmSummaryData;

import rx.functions.Func1;

class IndexedFolderExtractor implements Func1<PalmSummary, PalmSummaryData> {
    final FolderListMapper parent;

    IndexedFolderExtractor(FolderListMapper parent) {
        this.parent = parent;
    }

    @Override
    public PalmSummaryData call(PalmSummary indexedFolder) {
        return IndexedFolderExtractor.this.extractFolder(indexedFolder);
    }

    public PalmSummaryData extractFolder(PalmSummary indexedFolder) {
        // A null element throws NullPointerException here.
        return indexedFolder.toData();
    }
}
