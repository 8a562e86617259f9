/*
 * Runnable posted by PreviewFragment.startVerification that, unless the fragment is paused,
 * creates the fragment's top and bottom sound tasks and initialises each with the application
 * context.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

import com.google.common.base.Preconditions;
import com.calvedex.android.utils.SoundPlayTask;

class CreateSoundTasksRunnable implements Runnable {
    final PreviewFragment fragment;

    CreateSoundTasksRunnable(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (!fragment.paused) {
                // Both tasks must be unset here, or checkArgument throws. startVerification nulls
                // them just before posting this runnable.
                Preconditions.checkArgument(fragment.topSoundTask == null && fragment.bottomSoundTask == null);
                fragment.topSoundTask = new SoundPlayTask();
                fragment.topSoundTask.init(fragment.activity.getApplicationContext());

                fragment.bottomSoundTask = new SoundPlayTask();
                fragment.bottomSoundTask.init(fragment.activity.getApplicationContext());
            }
        }

    }
}
