package com.calvedex.android.mysafe.MySafeActivity.newfolder;

import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.utils.ResultListener;

/**
 * <p>Edit or save the new folder data.</p>
 */

public interface NewFolderPresenter extends ResultListener {
// -------------------------- OTHER METHODS --------------------------

    void postFolderEvent(String folderId, String name);

    boolean saveFolderInfo(PalmSummaryData summary);
}
