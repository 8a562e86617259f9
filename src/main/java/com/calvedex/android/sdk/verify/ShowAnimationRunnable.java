/*
 * Runs on the fragment's handler 800 ms after a verification starts. It plays the prepared primary
 * sound, slides the top and bottom cover images away and switches to the scanning preview. If the
 * fragment is hidden or stopped by then, it only stops any prepared sound.
 */
package com.calvedex.android.sdk.verify;

import android.view.View;

import com.google.common.base.Preconditions;

class ShowAnimationRunnable implements Runnable {
    final PreviewFragment fragment;

    ShowAnimationRunnable(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        synchronized (fragment) {
            if (fragment.isHidden() || fragment.destroyed) {
                if (null != fragment.primaryTask) {
                    fragment.primaryTask.stop();
                    fragment.primaryTask = null;
                }
                return;
            }
            // Throws if StartCaptureRunnable did not create primaryTask; that runnable is posted
            // earlier on the same handler.
            fragment.primaryTask = Preconditions.checkNotNull(fragment.primaryTask);
            fragment.primaryTask.execute();
        }
        // Runs outside the lock; the images are set INVISIBLE so they stay hidden once the
        // animations end.
        fragment.topImage.startAnimation(fragment.startUpAnim);
        fragment.topImage.setVisibility(View.INVISIBLE);
        fragment.bottomImage.startAnimation(fragment.startDownAnim);
        fragment.bottomImage.setVisibility(View.INVISIBLE);
        fragment.showCameraPreview();
    }
}
