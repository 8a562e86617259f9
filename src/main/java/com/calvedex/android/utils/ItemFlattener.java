package com.calvedex.android.utils;

import com.calvedex.android.model.StorageRecord;

import java.util.List;

class ItemFlattener implements f.c.f_2 {
    final BaseScanPresenter owner;

    ItemFlattener(BaseScanPresenter owner) {
        this.owner = owner;
    }

    /**
     * Emits each record in the list separately.
     */
    public f.k<StorageRecord> flatten(final List<StorageRecord> items) {
        return f.k.a(items);
    }

    public Object call(Object o) {
        return flatten((List<StorageRecord>) o);
    }
}
