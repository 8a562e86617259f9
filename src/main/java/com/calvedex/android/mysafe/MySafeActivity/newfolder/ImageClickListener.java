/*
 * Forwards a click on the folder image to the fragment it was built with, which swaps the form for
 * the icon chooser; it holds no state besides that fragment.
 */
package com.calvedex.android.mysafe.MySafeActivity.newfolder;

import android.view.View;

/**
 * <p>Opens the folder image chooser.</p>
 */

class ImageClickListener implements View.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    final NewFolderFragment fragment;

// --------------------------- CONSTRUCTORS ---------------------------

    ImageClickListener(NewFolderFragment fragment) {
        this.fragment = fragment;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface OnClickListener ---------------------

    @Override
    public void onClick(View v) {
        // Delegates to showImageFragment, which replaces the content frame and adds the step to
        // the back stack.
        fragment.showImageFragment();
    }
}
