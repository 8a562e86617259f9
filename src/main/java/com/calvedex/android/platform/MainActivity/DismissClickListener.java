/*
 * Handles the update dialog's cancel button, which only closes the dialog and leaves the activity
 * as it was.
 */
package com.calvedex.android.platform.MainActivity;

import android.content.DialogInterface;

/**
 * <p>Dismisses Dialog.</p>
 */

class DismissClickListener implements DialogInterface.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    final MainActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface OnClickListener ---------------------

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No download starts and no other action follows, so declining just returns to the current
        // screen.
        dialog.dismiss();
    }
}
