package com.calvedex.android.utils;

import com.calvedex.android.model.PalmRecord;

import rx.functions.Action1;

/**
 * Saves the given palm to the owner's store, and ignores null.
 */
class PalmSaveAction implements Action1<PalmRecord> {
  final BasePalmCapture owner;

  PalmSaveAction(BasePalmCapture owner) {
    this.owner = owner;
  }

  @Override
  public void call(PalmRecord palm) {
    if (palm != null) {
      owner.store.savePalm(palm);
    }
  }
}
