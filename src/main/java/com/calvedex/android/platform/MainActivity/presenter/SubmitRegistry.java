/*
 * ValueCallback through which a SubmitListener is handed to its screen.
 */
package com.calvedex.android.platform.MainActivity.presenter;

import com.calvedex.android.utils.ValueCallback;

public interface SubmitRegistry extends ValueCallback<SubmitListener> {

}
