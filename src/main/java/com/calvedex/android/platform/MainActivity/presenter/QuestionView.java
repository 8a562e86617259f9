/*
 * ValueCallback through which a QuestionPresenter is handed to its screen.
 */
package com.calvedex.android.platform.MainActivity.presenter;

import com.calvedex.android.utils.ValueCallback;

public interface QuestionView extends ValueCallback<QuestionPresenter> {

}
