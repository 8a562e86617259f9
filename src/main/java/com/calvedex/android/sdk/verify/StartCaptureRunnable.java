/*
 * Prepares the two sound tasks at the start of a verification, under the fragment's lock, and does
 * nothing when the fragment is hidden or stopped. ShowAnimationRunnable later plays primaryTask.
 */
package com.calvedex.android.sdk.verify;

import com.google.common.base.Preconditions;
import com.calvedex.android.utils.SoundPlayTask;

class StartCaptureRunnable implements Runnable {
    final PreviewFragment fragment;

    StartCaptureRunnable(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        synchronized (fragment) {
            if (fragment.isHidden() || fragment.destroyed) {
                return;
            }
            // Throws IllegalArgumentException if either task still exists; startVerification nulls
            // both just before posting this.
            Preconditions.checkArgument(null == fragment.primaryTask && null == fragment.secondaryTask);
            // Prepare playing the audio
            fragment.primaryTask = new SoundPlayTask();
            fragment.primaryTask.init(fragment.getActivity().getApplicationContext());
            fragment.secondaryTask = new SoundPlayTask();
            fragment.secondaryTask.init(fragment.getActivity().getApplicationContext());
        }
    }
}
