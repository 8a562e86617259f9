/*
 * Hands the tapped grid position, which is an index into entryIconIds, to the picker's listener
 * and then pops back to the editor.
 */
package com.calvedex.android.mysafe.EntryActivity.imagepicker;

import android.view.View;
import android.widget.AdapterView;

import com.calvedex.android.utils.PageUtils;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final ImagePickerFragment fragment;

	GridItemClickListener(ImagePickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no listener set, a tap does nothing and the picker stays open.
		if (fragment.listener != null) {
			fragment.listener.onImageSelected(position);
			fragment.activity.setPvLog(PageUtils.newPageArgs(2, 1005, 20001));
			fragment.getFragmentManager().popBackStack();
		}
	}

}
