/*
 * Makes a tap anywhere on a row act like a checkbox tap: it flips the stored flag and the checkbox
 * together and reports the new state.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import android.view.View;

/**
 * Toggles a folder row as selected/un-selected.
 */
class FolderRowClickListener
	implements View.OnClickListener
{
	final FolderDeleteViewHolder holder;

	FolderRowClickListener( FolderDeleteViewHolder holder )
	{
		this.holder = holder;
	}

	@Override
	public void onClick( View view )
	{
		int position = this.holder.getAdapterPosition();
		// Row 0 is the display-only row, so taps on it change nothing.
		if (position == 0)
			return;
		boolean checked = this.holder.checkBox.isChecked();
		// checked ^ true is the negation. Example: an unchecked row (false) becomes true in both the
		// array and the checkbox, and notifySelectionChanged receives true.
		this.holder.adapter.checkedStates[position] = (checked ^ true);
		this.holder.checkBox.setChecked(checked ^ true);
		this.holder.adapter.notifySelectionChanged(checked ^ true);
	}
}
