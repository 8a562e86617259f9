/*
 * Opens the icon picker by forwarding clicks on the editor's icon to openImagePicker.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import android.view.View;

class OpenImagePickerListener implements View.OnClickListener {
	final EntryEditorFragment fragment;

	OpenImagePickerListener(EntryEditorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openImagePicker();
	}

}
