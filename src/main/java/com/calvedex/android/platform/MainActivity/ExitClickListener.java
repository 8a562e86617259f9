/*
 * Handles the no-camera dialog's only button: it closes the dialog and then finishes the activity.
 */
package com.calvedex.android.platform.MainActivity;

import android.content.DialogInterface;

/**
 * <p>Closes activity.</p>
 */

class ExitClickListener implements DialogInterface.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    final MainActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface OnClickListener ---------------------

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Finishing right after dismissing means the user cannot continue past this dialog.
        activity.finish();
    }
}
