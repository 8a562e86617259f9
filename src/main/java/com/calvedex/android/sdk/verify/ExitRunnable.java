package com.calvedex.android.sdk.verify;

import com.calvedex.android.sdk.ResultCodes;
import com.calvedex.android.sdk.SDKActivity;

/**
 * Ends the SDK activity with the success code after a match; it does nothing once the fragment
 * has been torn down.
 */
class ExitRunnable implements Runnable {
    final PreviewFragment fragment;

    ExitRunnable(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.destroyed) {
            ((SDKActivity) fragment.getActivity()).finishWithResult(ResultCodes.codes[0]);
        }
    }
}
