/*
 * Empty marker interface; it declares no methods or constants at all.
 */
package com.calvedex.android.platform.SettingActivity.sample;

public interface DeleteMarker {
}
