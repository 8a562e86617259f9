package com.calvedex.android.mysafe.EntryActivity.imagepicker;

/**
 * Receives the index into entryIconIds of the icon the user tapped.
 */
public interface ImagePickerListener {
	void onImageSelected(int position);
}
