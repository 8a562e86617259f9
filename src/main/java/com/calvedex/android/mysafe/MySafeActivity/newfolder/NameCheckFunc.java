/*
 * Maps each (entryId, name) pair taken from the bus to whether the repository already holds a
 * folder with that name. The presenter's pipeline calls it on the io scheduler between the
 * debounce and the action that updates the view.
 */
package com.calvedex.android.mysafe.MySafeActivity.newfolder;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * <p>Determines whether the folder name is already in use.</p>
 */

class NameCheckFunc implements Func1 {
// ------------------------------ FIELDS ------------------------------

    final NewFolderPresenterImpl presenter;

// --------------------------- CONSTRUCTORS ---------------------------

    NameCheckFunc(NewFolderPresenterImpl presenter) {
        this.presenter = presenter;
    }

// -------------------------- OTHER METHODS --------------------------

    public Boolean checkDuplicate(Pair<String,String> data) {
        // The arguments are passed as second (the name) then first (the entry id), the same order
        // saveFolderInfo uses for folderNameExists.
        return presenter.repository.folderNameExists(data.second, data.first);
    }

//------------------------------------ Interface Func1

    @Override
    @SuppressWarnings("unchecked")
    public Object call(Object param) {
        // A payload that is not a Pair fails here with a ClassCastException.
        return checkDuplicate((Pair<String, String>)param);
    }
}
