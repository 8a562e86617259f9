package com.calvedex.android.sdk.verify;

import com.calvedex.android.utils.ValueCallback;

/**
 * The view side of verification; onResult must be called before the view is created, or the
 * null check there fails.
 */
public interface PreviewView extends ValueCallback<PreviewPresenter> {
    /**
     * Present message that palm is occupied by system
     */
    public void showOccupation();
    /**
     * Present message that palm collect timeout
     */
    public void showTimeout();
    /**
     * Present loading pic
     */
    public void showLoading();

}
