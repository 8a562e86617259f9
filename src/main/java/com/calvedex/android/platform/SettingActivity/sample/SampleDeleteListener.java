package com.calvedex.android.platform.SettingActivity.sample;

import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.ResultListener;

import java.util.List;

/**
 * Controls deleting samples selected by the user.
 */
public interface SampleDeleteListener extends ResultListener {

//region Action

    void onSamplesDeleted( List< StorageRecord > samples );

//endregion
}
