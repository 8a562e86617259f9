package com.calvedex.android.platform.SettingActivity.preferences;

/**
 * Empty marker interface.
 */
public interface SettingsMarker {
}
