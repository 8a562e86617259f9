/*
 * Keeps the loaded list in owner.items; buildPipeline reads that field when called, so only
 * pipelines built afterwards match against this list.
 */
package com.calvedex.android.utils;

import com.calvedex.android.model.StorageRecord;

import java.util.List;

class ItemStore implements rx.functions.Action1 {
    final BaseScanPresenter owner;

    ItemStore(BaseScanPresenter owner) {
        this.owner = owner;
    }

    public void storeItems(List<StorageRecord> items) {
        owner.items = items;
    }

    public void call(Object o) {
        storeItems((List<StorageRecord>) o);
    }
}
