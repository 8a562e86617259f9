/*
 * Splits the record list loaded in BaseScanPresenter.subscribeResults into a stream that emits
 * each record in list order; an empty list emits none.
 */
package com.calvedex.android.utils;

import com.calvedex.android.model.StorageRecord;

import java.util.List;

class ItemFlattener implements rx.functions.Func1 {
    final BaseScanPresenter owner;

    ItemFlattener(BaseScanPresenter owner) {
        this.owner = owner;
    }

    public rx.Observable<StorageRecord> flatten(final List<StorageRecord> items) {
        return rx.Observable.from(items);
    }

    public Object call(Object o) {
        return flatten((List<StorageRecord>) o);
    }
}
