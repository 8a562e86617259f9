/*
 * Row callbacks that FolderEditFragment implements for drags, renames and image picks.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

public interface FolderEditListener {
    public void startDrag(FolderEditViewHolder holder);
    public void renameFolder(String folderId, String folderName);
    public void showImagePicker(int position);
}
