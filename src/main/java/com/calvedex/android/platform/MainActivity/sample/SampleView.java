/*
 * Receives the presenter through ValueCallback and gets step codes through onPreviewState.
 */
package com.calvedex.android.platform.MainActivity.sample;

import com.calvedex.android.utils.ValueCallback;

public interface SampleView extends ValueCallback<SamplePresenter> {

    void onPreviewState(int step);

}
