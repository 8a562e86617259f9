/*
 * Declares an empty interface; implementing it adds no methods.
 */
package com.calvedex.android.platform.SettingActivity.question;

public interface SetQuestionMarker {
}
