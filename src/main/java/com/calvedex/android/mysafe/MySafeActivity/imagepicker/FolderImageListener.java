/*
 * Callback for FolderImageFragment that receives the grid position of the picked image.
 */
package com.calvedex.android.mysafe.MySafeActivity.imagepicker;

public abstract interface FolderImageListener
{
	public abstract void onImageSelected(int iconIndex);
}
