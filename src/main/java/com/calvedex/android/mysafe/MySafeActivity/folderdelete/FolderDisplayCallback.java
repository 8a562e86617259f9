/*
 * Forwards a tapped folder's id to the fragment's presenter, whose onFolderSelected picks openAllEntries
 * for null and openFolder otherwise.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

class FolderDisplayCallback implements FolderSelectListener {
    final FolderDisplayFragment fragment;

    FolderDisplayCallback(FolderDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderSelected(String folderId) {
        fragment.presenter.onFolderSelected(folderId);
    }
}
