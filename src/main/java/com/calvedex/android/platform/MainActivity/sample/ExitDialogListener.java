/*
 * Handles the no-camera dialog's only button: it dismisses the dialog and finishes the fragment's
 * activity, which is the single exit from that dialog.
 */
package com.calvedex.android.platform.MainActivity.sample;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final SampleFragment fragment;

    ExitDialogListener(SampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.activity.finish();
    }
}
