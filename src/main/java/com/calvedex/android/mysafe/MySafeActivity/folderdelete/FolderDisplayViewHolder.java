/*
 * Holds the image, name and count views of one display row and handles taps on the whole row
 * itself. On a tap it looks up the folder in the adapter's list and passes its entryId to the
 * adapter's listener.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmSummaryData;

/**
 * Controls single folder's rows.
 */
class FolderDisplayViewHolder extends RecyclerView.ViewHolder
	implements View.OnClickListener
{
	final FolderDisplayAdapter adapter;
	ImageView imageView;
	TextView nameView;
	TextView countView;

	public FolderDisplayViewHolder( FolderDisplayAdapter folderDisplayAdapter, View itemView )
	{
		super(itemView);
		adapter = folderDisplayAdapter;
		imageView = (ImageView)itemView.findViewById(R.id.folder_image);
		nameView = (TextView)itemView.findViewById(R.id.folder_name);
		countView = (TextView)itemView.findViewById(R.id.entry_num);
		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick( View view )
	{
		// The position from getAdapterPosition() indexes adapter.folders directly, so the list must still match
		// what is on screen when the tap arrives.
		int position = getAdapterPosition();
		// A row that is being replaced has no position yet, and a tap on it opens nothing.
		if (position != RecyclerView.NO_POSITION) {
			PalmSummaryData folder = adapter.folders.get(position);
			adapter.listener.onFolderSelected(folder.entryId);
		}
	}
}
