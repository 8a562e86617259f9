/*
 * OK-button handler for the no-camera dialog: it dismisses the dialog, then pops the back stack,
 * so the user leaves the camera-less capture screen.
 */
package com.calvedex.android.platform.SettingActivity.sample;

import android.content.DialogInterface;

/**
 * Listener for no camera control
 */

class NoCameraDialogListener implements DialogInterface.OnClickListener {

    final SampleFragment fragment;

    NoCameraDialogListener(SampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getFragmentManager().popBackStack();
    }
}
