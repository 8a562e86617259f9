/*
 * Presenter-side contract for the folder screens. It extends ResultListener with folder taps,
 * renames, deletion, the new-folder request, saving of edited folders, and a refresh.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.utils.ResultListener;

import java.util.List;

public interface FolderDeleteView extends ResultListener
{
	void onFolderSelected( String folderId );

	void onFolderRenamed( String folderId, String name );

	/**
	 * Takes folder entry ids, as FolderDeleteFragment builds them from the checked rows.
	 */
	void deleteFolders( List<String> folderIds );

	void onNewFolderSelected();

	boolean saveFolders( List<PalmSummaryData> folders );

	void refreshFolders();
}
