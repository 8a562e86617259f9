package com.calvedex.android.platform.VerifyActivity.verify;

import com.google.common.base.Preconditions;
import com.calvedex.android.utils.SoundPlayTask;

/**
 * Creates both sound tasks on the handler thread unless the fragment has already paused.
 */
class StartDetectorsTask implements Runnable {
    final PreviewFragment fragment;

    StartDetectorsTask(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (!fragment.paused) {
                // Each run of startVerification clears both tasks first, so finding one already
                // set means a second start overlapped.
                Preconditions.checkArgument(fragment.topDetectorTask == null && fragment.bottomDetectorTask == null);
                fragment.topDetectorTask = new SoundPlayTask();
                fragment.topDetectorTask.init(fragment.activity.getApplicationContext());

                fragment.bottomDetectorTask = new SoundPlayTask();
                fragment.bottomDetectorTask.init(fragment.activity.getApplicationContext());
            }
        }

    }
}
