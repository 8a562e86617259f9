/*
 * Runnable posted 800 ms into verification. It plays the top sound, animates both guide images,
 * leaves them INVISIBLE and starts scanning through showPreview.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

import android.view.View;

import com.google.common.base.Preconditions;

class ShowPreviewRunnable implements Runnable {
    final PreviewFragment fragment;

    ShowPreviewRunnable(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        synchronized (this) {
            // If the fragment paused before this ran, only the top sound task is stopped and
            // cleared, and nothing else happens.
            if (fragment.paused) {
                if (fragment.topSoundTask != null) {
                    fragment.topSoundTask.stop();
                    fragment.topSoundTask = null;
                }
                return;
            }

            // CreateSoundTasksRunnable was posted earlier on the same handler, so the top task exists
            // here unless a pause cleared it.
            Preconditions.checkNotNull(fragment.topSoundTask).execute();
        }
        // Both images end up INVISIBLE here, and SuccessAnimationRunnable sets them VISIBLE again.
        fragment.topImage.startAnimation(fragment.startUpAnimation);
        fragment.topImage.setVisibility(View.INVISIBLE);

        fragment.bottomImage.startAnimation(fragment.startDownAnimation);
        fragment.bottomImage.setVisibility(View.INVISIBLE);

        fragment.showPreview();
    }
}
