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

	public FolderDisplayAdapter(Context paramContext, FolderSelectListener paramFolderSelectListener)
	{
		super();
		this.context = ((Context)Preconditions.checkNotNull(paramContext));
		this.inflater = LayoutInflater.from(paramContext);
		this.listener = ((FolderSelectListener)Preconditions.checkNotNull(paramFolderSelectListener));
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
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
	{
		return inflateViewHolder(paramViewGroup, paramInt);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindRow((FolderDisplayViewHolder)holder, position);
	}

	public void bindRow( FolderDisplayViewHolder paramProductViewHolderAnchor, int paramInt )
	{
		PalmSummaryData localPalmSummaryData = (PalmSummaryData)this.folders.get(paramInt);
		paramProductViewHolderAnchor.nameView.setText(localPalmSummaryData.name);
		paramProductViewHolderAnchor.countView.setText(Integer.toString(localPalmSummaryData.entryCount));
		if (localPalmSummaryData.thumbnail == null)
		{
			// With no thumbnail, image picks an icon from folderIconIds and must be a valid
			// index; the early return skips the bitmap branch.
			paramProductViewHolderAnchor.imageView.setImageResource(ResourceIds.folderIconIds[localPalmSummaryData.image]);
			return;
		}

		paramProductViewHolderAnchor.imageView.setImageBitmap(localPalmSummaryData.thumbnail);
	}

	public void setFolders( List<PalmSummaryData> paramList )
	{
		if (this.folders != null){
			// getItemCount() is read before the swap, so this call gets the old list's size, and
			// after the swap it gives the new size. Example: replacing 3 folders with 5 passes 3 here and 5
			// below.
			notifyItemRangeRemoved(0, getItemCount());
		}
		this.folders = ((List<PalmSummaryData>)Preconditions.checkNotNull(paramList));
		notifyItemRangeInserted(0, getItemCount());
	}

	public FolderDisplayViewHolder inflateViewHolder( ViewGroup paramViewGroup, int paramInt )
	{
		// Every row uses the display layout, whatever the view type.
		return new FolderDisplayViewHolder(this, this.inflater.inflate(R.layout.view_folder_display, paramViewGroup, false));
	}
}
