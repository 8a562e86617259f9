/*
 * Shows a read-only list of folders with name, entry count and image, and passes a tapped folder's
 * entryId to the FolderSelectListener. The list may be absent at first: the count is 0 until
 * setFolders supplies one. setFolders reports the old size before replacing the list. Rows are
 * bound from the same folders list that FolderDisplayViewHolder reads on a click.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import dagger.internal.Preconditions;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.utils.ResourceIds;

import java.util.List;

/**
 * Binds each {@link PalmSummaryData} in {@link List} to a
 * {@link RecyclerView}'s rows.
 */
public class FolderDisplayAdapter extends RecyclerView.Adapter
{

	List<PalmSummaryData> folders;
	FolderSelectListener listener;
	private Context context;
	private LayoutInflater inflater;

	public FolderDisplayAdapter(Context context, FolderSelectListener listener)
	{
		super();
		this.context = Preconditions.checkNotNull(context);
		this.inflater = LayoutInflater.from(context);
		this.listener = Preconditions.checkNotNull(listener);
	}

	@Override
	public int getItemCount()
	{
		// Before setFolders is called the list is null, and the adapter reports no rows.
		if (this.folders == null)
			return 0;
		return this.folders.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return inflateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindRow((FolderDisplayViewHolder)holder, position);
	}

	public void bindRow( FolderDisplayViewHolder holder, int position )
	{
		PalmSummaryData folder = this.folders.get(position);
		holder.nameView.setText(folder.name);
		holder.countView.setText(Integer.toString(folder.entryCount));
		if (folder.thumbnail == null)
		{
			// With no thumbnail, image picks an icon from folderIconIds and must be a valid
			// index; the early return skips the bitmap branch.
			holder.imageView.setImageResource(ResourceIds.folderIconIds[folder.image]);
			return;
		}

		holder.imageView.setImageBitmap(folder.thumbnail);
	}

	public void setFolders( List<PalmSummaryData> folders )
	{
		if (this.folders != null){
			// getItemCount() is read before the swap, so this call gets the old list's size, and
			// after the swap it gives the new size. Example: replacing 3 folders with 5 passes 3 here and 5
			// below.
			notifyItemRangeRemoved(0, getItemCount());
		}
		this.folders = Preconditions.checkNotNull(folders);
		notifyItemRangeInserted(0, getItemCount());
	}

	public FolderDisplayViewHolder inflateViewHolder( ViewGroup parent, int viewType )
	{
		// Every row uses the display layout, whatever the view type.
		return new FolderDisplayViewHolder(this, this.inflater.inflate(R.layout.view_folder_display, parent, false));
	}
}
