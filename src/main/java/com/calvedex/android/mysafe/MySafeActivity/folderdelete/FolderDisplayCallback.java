/*
 * Forwards a tapped folder's id to the fragment's presenter, whose showMessage picks hideLoading
 * for null and showError otherwise.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

class FolderDisplayCallback implements FolderSelectListener {
    final FolderDisplayFragment fragment;

    FolderDisplayCallback(FolderDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderSelected(String folderId) {
        fragment.presenter.showMessage(folderId);
    }
}
