/*
 * Empty sub-interface of ResultListener; SoundSettingFragment casts attached callback objects to
 * it.
 */
package com.calvedex.android.platform.SettingActivity.sound;

import com.calvedex.android.utils.ResultListener;

public interface SoundCallback extends ResultListener {
}
