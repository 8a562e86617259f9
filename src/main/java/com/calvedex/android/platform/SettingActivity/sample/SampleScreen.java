package com.calvedex.android.platform.SettingActivity.sample;

import com.calvedex.android.utils.ValueCallback;

/**
 * View interface for palm sample capturing with stages.
 */

public interface SampleScreen extends ValueCallback<SamplePresenter> {
//region Captures

    void showStage(int progress);

//endregion
}
