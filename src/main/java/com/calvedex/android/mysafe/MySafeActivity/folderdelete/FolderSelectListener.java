/*
 * Callback taking the id of a chosen folder; FolderDisplayCallback implements it.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

public interface FolderSelectListener {
    public void onFolderSelected(String folderId);
}
