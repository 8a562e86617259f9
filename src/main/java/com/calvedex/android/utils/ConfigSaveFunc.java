/*
 * Rx mapping step that stores server version info in the given preferences and passes its palm
 * auth config on, so the next subscriber can persist it.
 */
package com.calvedex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.model.VersionInfo;

import rx.functions.Func1;

final class ConfigSaveFunc implements Func1<VersionInfo, PalmAuthConfig> {

  final SharedPreferences prefs;
  final Context context;
  final String userId;

  ConfigSaveFunc(SharedPreferences prefs, Context context, String userId) {
    this.prefs = prefs;
    this.context = context;
    this.userId = userId;
  }

  @Override
  public PalmAuthConfig call(final VersionInfo info) {
    final SharedPreferences.Editor editor = prefs.edit();
    // Writes version, description and name, plus the download link, uid and palm count when their
    // conditions hold; see ConfigStore.saveVersionInfo.
    ConfigStore.saveVersionInfo(info, editor, context, userId);
    // apply() commits in memory at once and writes to disk asynchronously, so the config moves
    // downstream without waiting for the disk.
    editor.apply();
    return info.palmAuthData;
  }
}
