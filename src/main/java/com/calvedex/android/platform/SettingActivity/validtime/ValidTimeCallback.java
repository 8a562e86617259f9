/*
 * Empty sub-interface of ResultListener; ValidTimeFragment casts attached callback objects to it.
 */
package com.calvedex.android.platform.SettingActivity.validtime;

import com.calvedex.android.utils.ResultListener;

public interface ValidTimeCallback extends ResultListener {
}
