/*
 * Handles the update dialog's download button: it asks the activity to start downloading the given
 * address, then closes the dialog.
 */
package com.calvedex.android.platform.MainActivity;

import android.content.DialogInterface;
import android.net.Uri;

/**
 * <p>Starts download.</p>
 */

class DownloadClickListener implements DialogInterface.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    final MainActivity activity;
    /**
     * Parsed from the update URL in showUpdateDialog.
     */
    final Uri uri;

// --------------------------- CONSTRUCTORS ---------------------------

    DownloadClickListener(MainActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface OnClickListener ---------------------

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // startDownload enqueues the request and registers the receiver that opens the file once
        // this download completes.
        activity.startDownload(uri);
        dialog.dismiss();
    }
}
