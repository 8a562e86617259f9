/*
 * View side of the question screen, which receives its presenter through onResult.
 */
package com.calvedex.android.platform.SettingActivity.question;

import com.calvedex.android.utils.ValueCallback;

public interface SetQuestionView extends ValueCallback<SetQuestionPresenter> {
}
