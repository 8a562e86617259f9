/*
 * Reports whether the delete action (true) or the done action (false) should be shown.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

public interface FolderSelectionListener
{
	void onSelectionChanged( boolean selected );
}
