/*
 * Used by FolderListPresenter.loadFolderList on the store's folder list; each element goes through
 * IndexedFolderExtractor, and the chain ends with toList().
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import com.calvedex.android.model.PalmSummary;
import com.calvedex.android.model.PalmSummaryData;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

// Turns the indexed folders back into a list of plain folder data.
class FolderListMapper implements Func1<List<PalmSummary>, Observable<List<PalmSummaryData>>> {
    final FolderListPresenter presenter;

    FolderListMapper(FolderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Observable<List<PalmSummaryData>> call(List<PalmSummary> data) {
        return FolderListMapper.this.toFolders(data);
    }

    public Observable<List<PalmSummaryData>> toFolders(List<PalmSummary> idsAndFolders) {
         // Each PalmSummary is converted by IndexedFolderExtractor, which calls toData on it.
         return Observable.from(idsAndFolders).map(new IndexedFolderExtractor(this)).toList();
    }
}
