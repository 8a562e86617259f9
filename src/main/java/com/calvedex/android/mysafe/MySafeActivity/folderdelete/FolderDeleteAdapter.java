/*
 * Lists folders for deletion and keeps one checked flag per folder in checkedStates, indexed like
 * the folder list. Row 0 uses the display-only layout. Every other row uses the delete layout,
 * whose checkbox and row click write into checkedStates through FolderCheckClickListener and
 * FolderRowClickListener. After each change, notifySelectionChanged tells the selection listener
 * whether to show the delete action. The fragment reads the outcome through getSelectedIds and
 * hasOnlyEmptySelected, and saveState/restoreState carry the flags across a Bundle under one key.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dagger.internal.Preconditions;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.utils.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each {@link PalmSummaryData} in {@link List} to a
 * {@link RecyclerView}'s rows.
 */
public class FolderDeleteAdapter extends RecyclerView.Adapter
{
	/**
	 * Its length is fixed to the folder count at construction, and getSelectedIds and
	 * hasOnlyEmptySelected index it by folder position, so the list must not change size
	 * afterward.
	 */
	boolean[] checkedStates;
	private List<PalmSummaryData> folders;
	private LayoutInflater inflater;
	private FolderSelectionListener selectionListener;
	private Context context;


	public FolderDeleteAdapter(Context context, List<PalmSummaryData> folders)
	{
		this.context = Preconditions.checkNotNull(context);
		this.inflater = LayoutInflater.from(context);
		this.folders = Preconditions.checkNotNull(folders);
		this.checkedStates = new boolean[folders.size()];
	}

	/**
	 * Tells the listener whether the delete action should be shown.
	 */
	void notifySelectionChanged(boolean checked)
	{
		if (this.selectionListener == null)
			return;
		// Counts the checked flags. A count of zero reports false; a count of exactly one with a
		// newly checked box reports true; any other case sends nothing. Example: checking two
		// boxes gives counts 1 then 2, so only the first tap reports true. Unchecking both then
		// gives 1 then 0, so only the last tap reports false.
		int checkedCount = 0;
		int length = this.checkedStates.length;
		for (int k = 0;; k++)
		{
			if (k >= length)
			{
				if (checkedCount != 0)
					break;
				this.selectionListener.onSelectionChanged(false);
				return;
			}
			if (!this.checkedStates[k])
				continue;
			checkedCount++;
		}
		if ((checkedCount == 1) && (checked))
		{
			this.selectionListener.onSelectionChanged(true);
			return;
		}
	}


	@Override
	public int getItemCount()
	{
		return this.folders.size();
	}

	// View type 1 is the first, display-only row; type 2 is a deletable row.
	@Override
	public int getItemViewType(int position)
	{
		if(position == 0)
		{
			return 1;
		}

		return 2;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return inflateViewHolder(parent, viewType);
	}

	@SuppressWarnings("ConstantConditions")
	public void saveState(Bundle outState)
	{
		Preconditions.checkNotNull(outState);
		// Stores the flags under the same key that restoreState reads.
		outState.putBooleanArray("CalveDex-FdDelAdptmState", this.checkedStates);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindRow((FolderDeleteViewHolder)holder, position);
	}

	public void bindRow(FolderDeleteViewHolder viewHolder, int position)
	{
		PalmSummaryData folder = this.folders.get(position);
		viewHolder.nameView.setText(folder.name);
		// The count column shows the folder's index field.
		viewHolder.countView.setText(Integer.toString(folder.entryCount));
		if (folder.thumbnail == null)
		{
			// Without a thumbnail, image picks an icon from folderIconIds, so image must be a
			// valid index into that array.
			viewHolder.imageView.setImageResource(ResourceIds.folderIconIds[folder.image]);
		}
		else
		{
			viewHolder.imageView.setImageBitmap(folder.thumbnail);
		}
		// Row 0 is the display-only row, and its checkbox state is never set here.
		if (position != 0)
			viewHolder.checkBox.setChecked(this.checkedStates[position]);
	}

	public void setSelectionListener(FolderSelectionListener listener)
	{
		this.selectionListener = listener;
	}

	public void restoreState(Bundle savedState)
	{
		if (savedState == null)
			return;
		boolean[] savedStates = savedState.getBooleanArray("CalveDex-FdDelAdptmState");
		// The saved array is expected to exist and to match the current folder count in length.
		if ((savedStates == null) || (savedStates.length != this.checkedStates.length))
			Preconditions.checkNotNull(null);
		this.checkedStates = savedStates;
		notifyItemRangeChanged(0, getItemCount());
	}

	public FolderDeleteViewHolder inflateViewHolder( ViewGroup parent, int viewType )
	{
		View rowView = null;
		// viewType comes from getItemViewType(int): 1 for row 0 and 2 for all other rows. Any other value leaves
		// rowView null.
		switch (viewType)
		{
			case 1:
				rowView = this.inflater.inflate(R.layout.view_folder_display, parent, false);
				break;
			case 2:
				rowView = this.inflater.inflate(R.layout.view_folder_delete, parent, false);
				break;
		}

		return new FolderDeleteViewHolder(this, rowView);
	}

	public List<String> getSelectedIds()
	{
		// Collects the entryId, not the display name, of every checked folder, in list order.
		ArrayList selectedIds = new ArrayList();
		for (int i = 0; i < this.folders.size(); i++)
		{
			if (!this.checkedStates[i])
				continue;
			PalmSummaryData folder = this.folders.get(i);
			selectedIds.add(folder.entryId);
		}
		return selectedIds;
	}

	public boolean hasOnlyEmptySelected()
	{
		// Returns true only when no checked folder has a non-zero index, the value shown as the
		// entry count; it also returns true when nothing is checked. Example: checked folders with
		// counts 0 and 3 return false at the second one.
		boolean result = false;
		for (int i = 0; i < this.folders.size(); i++)
		{
			PalmSummaryData folder = this.folders.get(i);
			if (this.checkedStates[i] && folder.entryCount != 0)
				return result;
		}
		result = true;
		return result;
	}
}
