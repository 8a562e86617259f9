/*
 * Runnable that playSuccessAnimation posts 1500 ms after the success animation. Unless the
 * fragment is paused, it records the result code, finishes the activity and plays the zoom-out
 * exit transition.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

import com.calvedex.android.R;

class ExitRunnable implements Runnable {
    final PreviewFragment fragment;

    ExitRunnable(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.paused) {
            fragment.finishWithResult(16712193);
            fragment.activity.finish();
            fragment.activity.overridePendingTransition(0, R.anim.zoomout);
        }
    }
}
