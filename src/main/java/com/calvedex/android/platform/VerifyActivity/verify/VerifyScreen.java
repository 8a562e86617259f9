/*
 * View contract the presenter drives: it receives the presenter, then shows the occupation,
 * timeout or success state.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

import com.calvedex.android.utils.ValueCallback;

public interface VerifyScreen extends ValueCallback<VerifyPresenter> {

    void showOccupationView();

    void showTimeoutView();

    void playSuccessAnimation();
}
