package com.calvedex.android.mysafe.MySafeActivity.newfolder;

import com.calvedex.android.utils.ValueCallback;

/**
 * <p>A view for creating a new folder that is told whether its name
 * is a duplicate.</p>
 */

public interface NewFolderView extends ValueCallback<NewFolderPresenter> {
// -------------------------- OTHER METHODS --------------------------

    void setDuplicateVisible(boolean isVisible);
}
