/*
 * Timer action that marks a pipeline run as timed out by setting index 2 of the flag array it
 * shares with the other stages of BasePalmCapture.startPipeline.
 */
package com.calvedex.android.utils;

import rx.functions.Action1;

class TimeoutAction implements Action1<Long> {
  final BasePalmCapture owner;
  final boolean[] flags;

  TimeoutAction(BasePalmCapture owner, boolean[] flags) {
    this.owner = owner;
    this.flags = flags;
  }

  @Override
  public void call(Long s) {
    flags[2] = true;
  }
}
