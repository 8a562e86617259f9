/*
 * Forwards the folder's entry id and its whole current name once each edit has been applied; the
 * other two TextWatcher callbacks are left empty.
 */
package com.calvedex.android.mysafe.MySafeActivity.newfolder;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * <p>Feeds each change of the folder name to the presenter's duplicate-name check.</p>
 */

class FolderNameWatcher implements TextWatcher {
// ------------------------------ FIELDS ------------------------------

    final NewFolderFragment fragment;

// --------------------------- CONSTRUCTORS ---------------------------

    FolderNameWatcher(NewFolderFragment fragment) {
        this.fragment = fragment;
    }

// --------------------- Interface TextWatcher ---------------------

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads presenter and folderInfo from the fragment at each edit, so both must be set
        // before the user can type; s holds the full text, not just the changed part.
        fragment.presenter.postFolderEvent(fragment.folderInfo.entryId, s.toString());
    }
}
