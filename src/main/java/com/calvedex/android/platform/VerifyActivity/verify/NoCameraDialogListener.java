/*
 * Click handler for the OK button of the no-camera dialog. It dismisses the dialog, sets the
 * activity result code and then finishes the activity.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

import android.content.DialogInterface;

class NoCameraDialogListener implements DialogInterface.OnClickListener {
    final PreviewFragment fragment;

    NoCameraDialogListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.activity.setResult(16711939);

        fragment.activity.finish();
    }
}
