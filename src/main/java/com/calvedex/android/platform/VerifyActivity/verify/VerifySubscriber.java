/*
 * Receives the counts from the score pipeline on the main thread and turns them into screen
 * changes, reading the flags array that the presenter also passed to the pipeline builders.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

import rx.Subscriber;

class VerifySubscriber extends Subscriber {

    final boolean[] flags;
    final VerifyPresenterImpl presenter;

    VerifySubscriber(VerifyPresenterImpl presenter, boolean[] flags) {
        this.presenter = presenter;
        this.flags = flags;
    }

    public void handleCount(Integer count) {
        // Only a count of exactly 10 plays the success animation. onCompleted is then called
        // directly and may also show an overlay, depending on the flags.
        if (count.equals(10)) {
            presenter.view.playSuccessAnimation();
            onCompleted();
        }
    }

    @Override
    public void onCompleted() {
        // Both flags false shows the timeout view, and first true with second false shows the
        // occupation view. When the second flag is true, neither is shown.
        if (!flags[0] && !flags[1]) {
            presenter.view.showTimeoutView();
        }
        if (flags[0] && !flags[1]) {
            presenter.view.showOccupationView();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Object count) {
        handleCount((Integer) count);
    }
}
