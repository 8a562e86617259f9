/*
 * Final subscriber of the update check: each emitted config is written into its preferences
 * through ConfigStore.saveConfig, and an error from any upstream step ends here with a printed
 * stack trace.
 */
package com.calvedex.android.utils;

import android.content.SharedPreferences;

import com.calvedex.android.model.PalmAuthConfig;

import rx.Subscriber;

final class ConfigSaveSubscriber extends Subscriber<PalmAuthConfig> {
  final SharedPreferences prefs;

  ConfigSaveSubscriber(SharedPreferences prefs) {
    super();

    this.prefs = prefs;
  }

  @Override
  public void onCompleted() {
  }

  @Override
  public void onError(Throwable e) {
    e.printStackTrace();
  }

  @Override
  public void onNext(PalmAuthConfig config) {
    // A null config reaches saveConfig, which then writes nothing before the apply.
    saveConfig(config);
  }

  public void saveConfig(PalmAuthConfig config) {
    final SharedPreferences.Editor editor = prefs.edit();
    ConfigStore.saveConfig(config, editor);
    editor.apply();
  }
}
