/*
 * Presenter-side contract for folder deletion: it receives a FolderDeleteView through
 * ValueCallback and adds deleting, showing and hiding loading, and showing errors.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.utils.ValueCallback;

import java.util.List;

public abstract interface FolderDeleteContract
	extends ValueCallback<FolderDeleteView>
{
	/**
	 * Unlike FolderDeleteView.deleteFolders, this takes the folder objects themselves rather than
	 * their ids.
	 */
	public abstract void deleteFolders( List<PalmSummaryData> paramList );

	public abstract void showLoading();

	public abstract void hideLoading();

	public abstract void showError( String paramString );
}
