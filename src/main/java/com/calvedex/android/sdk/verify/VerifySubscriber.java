/*
 * Receives scoring results on the main thread and turns them into view states: a result of 10
 * shows loading, and completion with flags[1] false shows timeout or occupation depending on
 * flags[0].
 */
package com.calvedex.android.sdk.verify;

import rx.Subscriber;

class VerifySubscriber extends Subscriber {
	final VerifyPresenter presenter;
	final boolean[] flags;

	VerifySubscriber(VerifyPresenter presenter, boolean[] flags) {
		this.presenter = presenter;
		this.flags = flags;
	}

	public void handleResult(Integer result) {
		// Any other value is ignored; onNext's cast throws ClassCastException for a non-Integer.
		if (result.equals(10)) {
			presenter.view.showLoading();
			onCompleted();
		}
	}

	public void onCompleted() {
		// Examples: flags false,false shows timeout; true,false shows occupation; flags[1] true
		// shows nothing.
		if (!flags[0] && !flags[1]) {
			// Now we know there is a timeout
			presenter.view.showTimeout();
		}
		if (flags[0] && !flags[1]) {
			// We were occupied
			presenter.view.showOccupation();
		}
	}

	public void onError(Throwable e) {
		e.printStackTrace();
	}

	public void onNext(Object args) {
		handleResult((Integer) args);
	}
}
