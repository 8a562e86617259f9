/*
 * Receives the folder data emitted by saveFolderInfo's Observable, wraps it in a PalmSummary
 * together with the current folder count, and stores that through saveCategory.
 */
package com.calvedex.android.mysafe.MySafeActivity.newfolder;

import com.google.common.base.Preconditions;
import com.calvedex.android.model.PalmSummary;
import com.calvedex.android.model.PalmSummaryData;

import rx.functions.Action1;

/**
 * <p>Persists the new folder to the repository.</p>
 */

class SaveFolderAction implements Action1 {
// ------------------------------ FIELDS ------------------------------

    final NewFolderPresenterImpl presenter;

// --------------------------- CONSTRUCTORS ---------------------------

    SaveFolderAction(NewFolderPresenterImpl presenter) {
        this.presenter = presenter;
    }

// -------------------------- OTHER METHODS --------------------------

    public void onFolderSaved(PalmSummaryData folderInfo) {
        // Throws a NullPointerException if null was emitted.
        Preconditions.checkNotNull(folderInfo);

        // The count is read before saving, so the summary is built with the number of folders that
        // existed before it, e.g. 3 when three are stored.
        PalmSummary summary = new PalmSummary(folderInfo, presenter.repository.countFolders());
        presenter.repository.saveCategory(summary);
    }

//---------------------------------- Interface Action1

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object param) {
        // A payload that is not PalmSummaryData fails here with a ClassCastException.
        onFolderSaved((PalmSummaryData)param);
    }
}
