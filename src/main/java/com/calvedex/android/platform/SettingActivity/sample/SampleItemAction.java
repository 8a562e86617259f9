/*
 * Per-item step of the delete stream: it casts each emitted item to StorageRecord and passes it to
 * ignoreSample.
 */
package com.calvedex.android.platform.SettingActivity.sample;

import com.calvedex.android.model.StorageRecord;

class SampleItemAction implements rx.functions.Action1 {
    final SampleManageController controller;

    SampleItemAction(SampleManageController controller) {
        this.controller = controller;
    }

    public void ignoreSample(StorageRecord sample) {
    }

    @Override
    public void call(Object o) {
        ignoreSample((StorageRecord)o);
    }
}
