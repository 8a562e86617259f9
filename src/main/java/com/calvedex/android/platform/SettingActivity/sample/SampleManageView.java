package com.calvedex.android.platform.SettingActivity.sample;

import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.ValueCallback;

import java.util.List;

/**
 * Shows series of names of palm samples, which can be chosen from to delete.
 */
public interface SampleManageView extends ValueCallback< SampleDeleteListener > {

//region Actions

    void showSamples( List< StorageRecord > samples );

//endregion
}
