package com.calvedex.android.utils;

import com.calvedex.android.model.ServerResponse;
import com.calvedex.android.model.VersionInfo;

import rx.functions.Func1;

final class SuccessExtractor implements Func1<ServerResponse, VersionInfo> {

  @Override
  public VersionInfo call(final ServerResponse response) {
    // Any code other than 200 gives null, and the null check removes it later.
    return response.code == 200 ? response.message : null;
  }
}
