/*
 * Terminal step of BaseScanPresenter.subscribeResults: runs on the main thread once per loaded
 * record, after ItemStore has already kept the whole list in owner.items.
 */
package com.calvedex.android.utils;

import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.palm.RxUtils;

class ItemRecycler implements rx.functions.Action1 {
    final BaseScanPresenter owner;

    ItemRecycler(BaseScanPresenter owner) {
        this.owner = owner;
    }

    public void recycleItem(final StorageRecord item) {
        // Frees each record's palmId through RxUtils.
        RxUtils.recycle(item.palmId);
    }

    public void call(Object o) {
        recycleItem((StorageRecord) o);
    }
}
