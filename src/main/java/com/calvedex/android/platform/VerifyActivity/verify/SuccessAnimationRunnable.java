/*
 * Runnable posted by playSuccessAnimation that plays the bottom sound and animates both guide
 * images back into view.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

import android.view.View;

class SuccessAnimationRunnable implements Runnable {

    final PreviewFragment fragment;

    SuccessAnimationRunnable(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When paused, only the bottom sound task is stopped and cleared. onStop may already have
        // nulled it.
        if (fragment.paused) {
            if (fragment.bottomSoundTask != null) {
                fragment.bottomSoundTask.stop();
                fragment.bottomSoundTask = null;
            }
            return;
        }
        fragment.bottomSoundTask.execute();
        fragment.previewContainer.requestLayout();
        // Sets the images back to VISIBLE, undoing the INVISIBLE state that ShowPreviewRunnable
        // left.
        fragment.topImage.startAnimation(fragment.successTopAnimation);
        fragment.topImage.setVisibility(View.VISIBLE);

        fragment.bottomImage.startAnimation(fragment.successBottomAnimation);
        fragment.bottomImage.setVisibility(View.VISIBLE);
    }
}
