/*
 * Empty sub-interface of ValueCallback, implemented by ValidTimeFragment as its host type.
 */
package com.calvedex.android.platform.SettingActivity.validtime;

import com.calvedex.android.utils.ValueCallback;

public interface ValidTimeHost extends ValueCallback {
}
