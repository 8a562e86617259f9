/*
 * Screen for choosing folders to delete. setFolders and setCallback must be called before the view
 * is built, because the view method creates a FolderDeleteAdapter from the folder list. It also
 * attaches a ButtonStateListener that switches the menu between delete and done. The delete action
 * goes through the callback only when hasOnlyEmptySelected holds; otherwise a snackbar explains
 * why and the screen stays open. For saved state, the folder list is handed to the activity's
 * storage fragment, which returns an int kept in the bundle; the adapter saves its checked flags
 * itself.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import dagger.internal.Preconditions;

import com.calvedex.android.R;
import com.calvedex.android.mysafe.MySafeActivity.MySafeActivity;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.utils.BaseFragment;

import java.util.List;

/**
 * Lets user select and delete folders.
 */
public class FolderDeleteFragment extends BaseFragment
{
	private List<PalmSummaryData> folders;
	private FolderDeleteView callback;
	private FolderDeleteAdapter adapter;
	/**
	 * Assigned in onPrepareOptionsMenu and used by ButtonStateListener, so a selection change before it is
	 * assigned fails on a null menu.
	 */
	Menu menu;

	public static FolderDeleteFragment newInstance()
	{
		return new FolderDeleteFragment();
	}

	private List<String> getSelectedIds()
	{
		return this.adapter.getSelectedIds();
	}

	private boolean canDeleteSelected()
	{
		return this.adapter.hasOnlyEmptySelected();
	}

	@Override
	public String getFragmentName()
	{
		return "CalveDex-FldDelFrag";
	}

	@Override
	protected boolean isActionBarEnabled()
	{
		return true;
	}

	@Override
	protected String getActionBarTitle()
	{
		return getString(R.string.toolbar_title_folder_display);
	}

	@Override
	protected boolean showsHomeAsUp()
	{
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		Preconditions.checkNotNull(this.callback);
		Preconditions.checkNotNull(this.folders);
		View root = inflater.inflate(R.layout.frag_folder_deleter, parent, false);
		RecyclerView recyclerView = (RecyclerView)root.findViewById(R.id.recycler_view);
		// A new adapter, with all flags false, is built each time the view is created; saved flags
		// are restored later in onViewStateRestored(Bundle).
		this.adapter = new FolderDeleteAdapter(getContext(), this.folders);
		this.adapter.setSelectionListener(new ButtonStateListener(this));
		recyclerView.setAdapter(this.adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setItemAnimator(null);
		return root;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		this.menu = Preconditions.checkNotNull(menu);
		// The initial menu state follows the current selection: any checked folder shows delete,
		// and none shows done.
		if (this.adapter.getSelectedIds().size() > 0){
			menu.findItem(R.id.action_delete).setVisible(true);
		} else {
			menu.findItem(R.id.action_done).setVisible(true);
		}
	}

	public void setCallback( FolderDeleteView callback )
	{
		this.callback = Preconditions.checkNotNull(callback);
	}

	public void setFolders( List<PalmSummaryData> folders )
	{
		this.folders = Preconditions.checkNotNull(folders);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		switch (menuItem.getItemId()){
			case android.R.id.home:
			case R.id.action_done:
				getFragmentManager().popBackStack();
				break;
			case R.id.action_delete:
				// Deletion is refused while any checked folder has a non-zero count.
				if (!canDeleteSelected()) {
					activity.showSnackbar(getString(R.string.info_delete_folder_with_entries));
					break;
				}
				// Passes the entry ids of the checked folders, not the PalmSummaryData objects.
				callback.deleteFolders(getSelectedIds());
				getFragmentManager().popBackStack();
		}

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Reloads the folder list from the storage fragment when a saved bundle is given; with null,
		// the list set through setFolders stays.
		restoreFolders(savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle bundle)
	{
		super.onViewStateRestored(bundle);
		if (bundle != null)
			this.adapter.restoreState(bundle);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// push returns an int handle, which restoreFolders reads back with -1 as the value for a
		// missing key.
		outState.putInt("CalveDex-FldDelFragmFolderList", ((MySafeActivity)this.activity).getStorage().push(this.folders));
		if (this.adapter != null)
			this.adapter.saveState(outState);
	}

	public void restoreFolders( Bundle bundle )
	{
		if (bundle == null)
			return;
		int folderListKey = bundle.getInt("CalveDex-FldDelFragmFolderList", -1);
		// A negative value means no handle was saved under the key.
		if (folderListKey < 0)
			Preconditions.checkNotNull(null);
		this.folders = ((List<PalmSummaryData>)((MySafeActivity)this.activity).getStorage().pop(folderListKey));
	}


}
