/*
 * View-side contract for folder deletion. It extends ResultListener with message display,
 * progress, closing, and a check of whether a list of folders may be deleted.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.utils.ResultListener;

import java.util.List;

public interface FolderDeleteView extends ResultListener
{
	void showMessage( String paramString );

	void showTitledMessage( String paramString1, String paramString2 );

	/**
	 * Takes folder entry ids, as FolderDeleteFragment builds them from the checked rows.
	 */
	void deleteFolders( List<String> paramList );

	void hideProgress();

	boolean canDelete( List<PalmSummaryData> paramList );

	void close();
}
