/*
 * Empty sub-interface of ValueCallback, implemented by SoundSettingFragment as its host type.
 */
package com.calvedex.android.platform.SettingActivity.sound;

import com.calvedex.android.utils.ValueCallback;

public interface SoundHost extends ValueCallback {
}
