/*
 * Declares an empty deprecated interface with no methods or constants to implement.
 */
package com.calvedex.android.platform.SettingActivity.sound;

@Deprecated
public interface SoundMarker {
}
