package com.calvedex.android.utils;

import com.calvedex.android.model.ErrorResponse;
import com.calvedex.android.model.VersionInfo;

import rx.functions.Func1;

final class SuccessExtractor implements Func1<ErrorResponse, VersionInfo> {

  @Override
  public VersionInfo call(final ErrorResponse errorResponse) {
    // Any code other than 200 gives null, and the null check removes it later.
    return errorResponse.errorCode == 200 ? errorResponse.message : null;
  }
}
