/*
 * Shows a read-only list of folders with name, entry count and image, and passes a tapped folder's
 * entryId to the FolderSelectListener. The list may be absent at first: the count is 0 until
 * setFolders supplies one. setFolders reports the old size before replacing the list. Rows are
 * bound from the same folders list that FolderDisplayViewHolder reads on a click.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import android.content.Context;
import android.support.v7.widget.ew;
import android.support.v7.widget.fx;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import a.a.d_2;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.utils.ResourceIds;

import java.util.List;

/**
 * Binds each {@link PalmSummaryData} in {@link List} to a
 * {@link RecyclerView}'s rows.
 */
public class FolderDisplayAdapter extends ew
{

	List<PalmSummaryData> folders;
	FolderSelectListener listener;
	private Context context;
	private LayoutInflater inflater;

	public FolderDisplayAdapter(Context paramContext, FolderSelectListener paramFolderSelectListener)
	{
		super();
		this.context = ((Context)d_2.a(paramContext));
		this.inflater = LayoutInflater.from(paramContext);
		this.listener = ((FolderSelectListener)d_2.a(paramFolderSelectListener));
	}

	@Override
	public int a()
	{
		// Before setFolders is called the list is null, and the adapter reports no rows.
		if (this.folders == null)
			return 0;
		return this.folders.size();
	}

	@Override
	public fx a(ViewGroup paramViewGroup, int paramInt)
	{
		return createViewHolder(paramViewGroup, paramInt);
	}

	@Override
	public void a(fx holder, int position)
	{
		bindRow((FolderDisplayViewHolder)holder, position);
	}

	public void bindRow( FolderDisplayViewHolder paramProductViewHolderAnchor, int paramInt )
	{
		PalmSummaryData localPalmSummaryData = (PalmSummaryData)this.folders.get(paramInt);
		paramProductViewHolderAnchor.nameView.setText(localPalmSummaryData.name);
		paramProductViewHolderAnchor.countView.setText(Integer.toString(localPalmSummaryData.index));
		if (localPalmSummaryData.thumbnail == null)
		{
			// With no thumbnail, version picks an icon from soundIconIds and must be a valid
			// index; the early return skips the bitmap branch.
			paramProductViewHolderAnchor.imageView.setImageResource(ResourceIds.soundIconIds[localPalmSummaryData.version]);
			return;
		}

		paramProductViewHolderAnchor.imageView.setImageBitmap(localPalmSummaryData.thumbnail);
	}

	public void setFolders( List<PalmSummaryData> paramList )
	{
		if (this.folders != null){
			// a() is read before the swap, so this call gets the old list's size, and after the
			// swap a() gives the new size. Example: replacing 3 folders with 5 passes 3 here and 5
			// below.
			d(0, a());
		}
		this.folders = ((List<PalmSummaryData>)d_2.a(paramList));
		c(0, a());
	}

	public FolderDisplayViewHolder createViewHolder( ViewGroup paramViewGroup, int paramInt )
	{
		// Every row uses the display layout, whatever the view type.
		return new FolderDisplayViewHolder(this, this.inflater.inflate(R.layout.view_folder_display, paramViewGroup, false));
	}
}
