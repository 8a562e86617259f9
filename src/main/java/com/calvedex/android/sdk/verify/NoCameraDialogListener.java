/*
 * Handles the OK button of the no-camera dialog that PreviewFragment shows: it dismisses the
 * dialog, then ends the host SDKActivity with result code codes[18].
 */
package com.calvedex.android.sdk.verify;

import android.content.DialogInterface;

import com.calvedex.android.sdk.ResultCodes;
import com.calvedex.android.sdk.SDKActivity;

class NoCameraDialogListener implements DialogInterface.OnClickListener {
    final PreviewFragment fragment;

    NoCameraDialogListener(PreviewFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
        ((SDKActivity) fragment.getActivity())
                .finishWithResult(ResultCodes.codes[18]);
    }
}
