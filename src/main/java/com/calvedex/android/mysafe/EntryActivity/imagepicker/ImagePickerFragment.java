/*
 * Full-screen grid of the entry icons, from which the editor picks one. The editor finds an
 * existing instance by the tag that getFragmentName returns and links itself through setListener.
 * GridItemClickListener reads that listener on a tap and pops back, and the home button also pops
 * the back stack.
 */
package com.calvedex.android.mysafe.EntryActivity.imagepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calvedex.android.R;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.ImageAdapter;
import com.calvedex.android.utils.PageUtils;
import com.calvedex.android.utils.ResourceIds;

public class ImagePickerFragment extends BaseFragment {
	/**
	 * Set by setListener; while it is null, taps on the grid are ignored.
	 */
	ImagePickerListener listener;

	public static ImagePickerFragment newInstance() {
		return new ImagePickerFragment();
	}

	@Override
	public String getFragmentName() {
		return "CalveDex-EntryImageFrag";
	}

	@Override
	protected boolean isActionBarEnabled() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.toolbar_title_entry_image);
	}

	@Override
	protected boolean showsHomeAsUp() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Logs this page using the args the previous screen left through setPvLog.
		PageUtils.logPage(PageUtils.PRO_ID_MYSAFE, 2, 1005, PageUtils.pageKey(activity.consumePvLog()));
		activity.result = PageUtils.newPageArgs(2, 1005, 20000);
		View root = inflater.inflate(R.layout.frag_entry_image, container, false);
		GridView gridView = (GridView) root.findViewById(R.id.grid_view);
		ImageAdapter adapter = new ImageAdapter(getContext());
		// Grid positions match indexes in entryIconIds, so the listener receives an index into that
		// array.
		adapter.setImageIds(ResourceIds.entryIconIds);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		return root;
	}

	public void setListener(ImagePickerListener listener) {
		this.listener = listener;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				activity.setPvLog(PageUtils.newPageArgs(2, 1005, 20000));
				getFragmentManager().popBackStack();
				return true;
		}

		// Every menu item is reported as handled, including home.
		return true;
	}

}
