/*
 * View-side contract for the folder screens: it receives a FolderDeleteView through
 * ValueCallback and adds showing folders, the new-folder screen, and opening entries.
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
	public abstract void showFolders( List<PalmSummaryData> folders );

	public abstract void showNewFolder();

	public abstract void openAllEntries();

	public abstract void openFolder( String folderId );
}
