package com.calvedex.android.mysafe.MySafeActivity.newfolder;

import rx.functions.Action1;

/**
 * <p>Passes the result of the name check to the view.</p>
 */

class DuplicateCheckAction implements Action1 {
// ------------------------------ FIELDS ------------------------------

    final NewFolderPresenterImpl presenter;

// --------------------------- CONSTRUCTORS ---------------------------

    DuplicateCheckAction(NewFolderPresenterImpl presenter) {
        this.presenter = presenter;
    }

// -------------------------- OTHER METHODS --------------------------

    public void onDuplicateChecked(Boolean isDuplicate) {
        presenter.view.setDuplicateVisible(isDuplicate);
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface Action1 ---------------------

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object param) {
        onDuplicateChecked((Boolean)param);
    }
}
