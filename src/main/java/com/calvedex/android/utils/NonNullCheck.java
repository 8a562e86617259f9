/*
 * Predicate for takeWhile in the update check: a null version info returns false and completes the
 * stream.
 */
package com.calvedex.android.utils;

import com.calvedex.android.model.VersionInfo;

import rx.functions.Func1;

final class NonNullCheck implements Func1<VersionInfo, Boolean> {

  @Override
  public Boolean call(final VersionInfo info) {
    return info != null;
  }
}
