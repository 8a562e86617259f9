/*
 * Copies a tapped checkbox's new state into the adapter's flag for that row, then reports the
 * change so the menu can switch between delete and done.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import android.view.View;

/**
 * Updates {@link FolderDeleteAdapter}'s checked states to reflect checkbox
 * inclusion/exclusion.
 */
class FolderCheckClickListener
  implements View.OnClickListener
{
  final FolderDeleteViewHolder holder;

  FolderCheckClickListener( FolderDeleteViewHolder holder )
  {
    this.holder = holder;
  }

  @Override
  public void onClick( View view )
  {
    int position = this.holder.getAdapterPosition();
    // A checkbox has already toggled by the time its click listener runs, so isChecked returns the
    // new state; the position comes from the holder's getAdapterPosition().
    boolean checked = this.holder.checkBox.isChecked();
    this.holder.adapter.checkedStates[position] = checked;
    this.holder.adapter.notifySelectionChanged(checked);
  }
}
