/*
 * Maps an index to a PalmSummary that pairs the folder at that position with the index itself, so
 * saveFolders's output records each folder's position.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import com.calvedex.android.model.PalmSummary;
import com.calvedex.android.model.PalmSummaryData;

import java.util.List;

import rx.functions.Func1;

class FolderAtIndexFunc implements Func1<Integer, PalmSummary> {
    final FolderListPresenter presenter;
    final List folders;

    FolderAtIndexFunc(FolderListPresenter presenter, List folders) {
        this.presenter = presenter;
        this.folders = folders;
    }

    @Override
    public PalmSummary call(Integer index) {
        return FolderAtIndexFunc.this.folderAt(index);
    }

    public PalmSummary folderAt(Integer index) {
        // For [A, B], index 1 gives PalmSummary(B, 1); an index outside the list makes List.get
        // throw IndexOutOfBoundsException, and an element that is not PalmSummaryData fails the
        // cast.
        return new PalmSummary((PalmSummaryData)folders.get(index), index);
    }
}
