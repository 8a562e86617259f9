/*
 * Receives selection changes from FolderDeleteAdapter and shows exactly one of the delete and done
 * menu items: delete when true, done when false. It reads the fragment's menu field, so that menu
 * must be set first.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import com.calvedex.android.R;

/**
 * Shows either the folder delete action or the done action.
 */
class ButtonStateListener
  implements FolderSelectionListener
{
  final FolderDeleteFragment fragment;

  ButtonStateListener(final FolderDeleteFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onSelectionChanged( boolean selected )
  {
    if (selected)
    {
      this.fragment.menu.findItem(R.id.action_delete).setVisible(true);
      this.fragment.menu.findItem(R.id.action_done).setVisible(false);
      return;
    }

    this.fragment.menu.findItem(R.id.action_delete).setVisible(false);
    this.fragment.menu.findItem(R.id.action_done).setVisible(true);
  }
}
