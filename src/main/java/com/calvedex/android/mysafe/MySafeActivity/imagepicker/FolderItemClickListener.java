/*
 * Handles a tap in the folder image grid: passes the tapped position to the fragment's listener,
 * records page-view arguments on the activity and pops the fragment's back stack.
 */
package com.calvedex.android.mysafe.MySafeActivity.imagepicker;

import android.view.View;
import android.widget.AdapterView;

import com.calvedex.android.utils.PageUtils;

/**
 * Reports the picked image to the listener and closes the fragment.
 */
class FolderItemClickListener
	implements AdapterView.OnItemClickListener
{
	final FolderImageFragment fragment;

	FolderItemClickListener( FolderImageFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// With no listener set, the tap does nothing: nothing is reported, nothing is logged and
		// the back stack is not popped.
		if (this.fragment.listener != null)
		{
			this.fragment.listener.onImageSelected(position);
			this.fragment.activity.setPvLog(PageUtils.newPageArgs(2, 1004, 20001));
			this.fragment.getFragmentManager().popBackStack();
		}
	}
}
