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

	FolderRowClickListener( FolderDeleteViewHolder paramProductViewHolderAnchor )
	{
		this.holder = paramProductViewHolderAnchor;
	}

	@Override
	public void onClick( View paramView )
	{
		int i = this.holder.getAdapterPosition();
		// Row 0 is the display-only row, so taps on it change nothing.
		if (i == 0)
			return;
		boolean bool = this.holder.checkBox.isChecked();
		// bool ^ true is the negation. Example: an unchecked row (false) becomes true in both the
		// array and the checkbox, and notifySelectionChanged receives true.
		this.holder.adapter.checkedStates[i] = (bool ^ true);
		this.holder.checkBox.setChecked(bool ^ true);
		this.holder.adapter.notifySelectionChanged(bool ^ true);
	}
}
