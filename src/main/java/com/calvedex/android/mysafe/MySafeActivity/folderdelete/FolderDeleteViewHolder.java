/*
 * Holds the views of one folder row and wires its clicks. The checkbox, when the layout has one,
 * gets a FolderCheckClickListener, and the whole row gets a FolderRowClickListener. Both listeners
 * reach back through the adapter field to update its checkedStates.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dagger.internal.Preconditions;

import com.calvedex.android.R;

/**
 * Controls single folder's rows.
 */
class FolderDeleteViewHolder extends RecyclerView.ViewHolder
{
	final FolderDeleteAdapter adapter;
	/**
	 * Null when the inflated layout has no R.id.check_box, because findViewById returns null for a
	 * missing id.
	 */
	CheckBox checkBox;
	TextView nameView;
	TextView countView;
	ImageView imageView;

	public FolderDeleteViewHolder( FolderDeleteAdapter folderDeleteAdapter, View itemView )
	{
		super(itemView);
		adapter = folderDeleteAdapter;
		checkBox = (CheckBox)itemView.findViewById(R.id.check_box);
		nameView = (TextView)itemView.findViewById(R.id.folder_name);
		countView = (TextView)itemView.findViewById(R.id.entry_num);
		imageView = ((ImageView)itemView.findViewById(R.id.folder_image));
		setupCheckBox(checkBox);
		setupClick(itemView);
	}

	private void setupClick( View view )
	{
		Preconditions.checkNotNull(view);
		view.setOnClickListener(new FolderRowClickListener(this));
	}

	private void setupCheckBox( final CheckBox checkBox )
	{
		// The null check lets the same holder class serve row layouts that have no checkbox.
		if (checkBox != null)
			checkBox.setOnClickListener(new FolderCheckClickListener(this));
	}
}
