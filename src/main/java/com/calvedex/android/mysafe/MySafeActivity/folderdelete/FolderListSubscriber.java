/*
 * Saves the folder list produced in FolderListPresenter.saveFolders into the presenter's repository.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import com.calvedex.android.model.PalmSummary;

import java.util.List;

import rx.functions.Action1;

class FolderListSubscriber implements Action1<List> {
    final FolderListPresenter presenter;

    FolderListSubscriber(FolderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List folders) {
        sendFolders(folders);
    }

    public void sendFolders(List<PalmSummary> folders) {
        presenter.repository.saveCategories(folders);
    }
}
