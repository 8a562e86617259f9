/*
 * Final step of the delete stream: it receives the list collected by toList and deletes all of it
 * through the controller's store.
 */
package com.calvedex.android.platform.SettingActivity.sample;

import com.calvedex.android.model.StorageRecord;

import java.util.List;

class SampleListAction implements rx.functions.Action1 {
    final SampleManageController controller;

    SampleListAction(SampleManageController controller) {
        this.controller = controller;
    }

    public void deleteSamples(List<StorageRecord> samples) {
        controller.sampleStore.deletePalms(samples);
    }

    @Override
    public void call(Object o) {
        // Unchecked cast; the stream feeding it emits a List of StorageRecord.
        deleteSamples((List<StorageRecord>)o);
    }
}
