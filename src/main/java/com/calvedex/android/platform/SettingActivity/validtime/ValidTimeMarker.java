/*
 * Declares an empty marker interface with no methods or constants.
 */
package com.calvedex.android.platform.SettingActivity.validtime;

public interface ValidTimeMarker {
}
