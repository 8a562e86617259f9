/*
 * Shows a grid of the icons in ResourceIds.folderIconIds and lets the user pick one.
 * FolderItemClickListener reports the picked position to the listener set through setListener.
 * Page-view arguments are recorded on the host activity when the view is built and when home is
 * pressed. The host's tabs are hidden in onResume() and shown again in onPause(), which requires the host to be
 * a MySafeActivity.
 */
package com.calvedex.android.mysafe.MySafeActivity.imagepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calvedex.android.R;
import com.calvedex.android.mysafe.MySafeActivity.MySafeActivity;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.ImageAdapter;
import com.calvedex.android.utils.PageUtils;
import com.calvedex.android.utils.ResourceIds;

/**
 * Lets user pick a folder image.
 */
public class FolderImageFragment extends BaseFragment
{
	/**
	 * Read by FolderItemClickListener; if it is never set, taps on the grid are ignored.
	 */
	FolderImageListener listener;

	public static FolderImageFragment newInstance()
	{
		return new FolderImageFragment();
	}

	@Override
	public String getFragmentName()
	{
		return "CalveDex-FdImgFrag";
	}

	@Override
	protected boolean isActionBarEnabled()
	{
		return true;
	}

	@Override
	protected String getActionBarTitle()
	{
		return getString(R.string.toolbar_title_folder_image);
	}

	@Override
	protected boolean showsHomeAsUp()
	{
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Logs this page using the page-view value the activity holds, consuming that value, then
		// stores fresh arguments as the activity's result.
		PageUtils.logPage(PageUtils.PRO_ID_MYSAFE, 2, 1004, PageUtils.pageKey(activity.consumePvLog()));
		activity.result = PageUtils.newPageArgs(2, 1004, 20000);
		View root = layoutInflater.inflate(R.layout.frag_folder_image, container, false);
		GridView gridView = (GridView)root.findViewById(R.id.grid_view);
		ImageAdapter imageAdapter = new ImageAdapter(getContext());
		// This is the same icon array that the folder adapters index by a folder's image.
		imageAdapter.setImageIds(ResourceIds.folderIconIds);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new FolderItemClickListener(this));
		return root;
	}

	public void setListener(FolderImageListener listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				// Home sets the same page-view arguments stored at view creation, with 20000 as
				// the third value; a pick in FolderItemClickListener uses 20001 instead.
				activity.setPvLog(PageUtils.newPageArgs(2, 1004, 20000));
				getFragmentManager().popBackStack();
				break;
			default:
				break;
		}
		// Returns true for every menu item, not only for home.
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		((MySafeActivity)activity).hideTabs();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		((MySafeActivity)activity).showTabs();
	}
}
