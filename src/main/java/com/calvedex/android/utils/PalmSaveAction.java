/*
 * Action that saves a captured palm record through its owner's store and ignores null records;
 * BasePalmCapture.onStart uses it.
 */
package com.calvedex.android.utils;

import com.calvedex.android.model.StorageRecord;

import rx.functions.Action1;

class PalmSaveAction implements Action1<StorageRecord> {
  final BasePalmCapture owner;

  PalmSaveAction(BasePalmCapture owner) {
    this.owner = owner;
  }

  @Override
  public void call(StorageRecord palm) {
    if (palm != null) {
      owner.store.savePalm(palm);
    }
  }
}
