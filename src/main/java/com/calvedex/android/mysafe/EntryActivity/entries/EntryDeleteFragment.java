/*
 * Shows a folder's entries with tick boxes and deletes the ticked ones. EntryDisplayFragment hands
 * it the folder, the list and the presenter before it is shown. The view method builds an
 * EntryDeleteAdapter over that list and links it to EntryDeleteSelectionHandler, which swaps the
 * done and delete items. The delete item passes the ticked ids to the presenter's deleteEntries.
 * onSaveInstanceState and restoreState move the list through the Bundle as an int handle from the activity's storage.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.mysafe.EntryActivity.EntryActivity;
import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.utils.BaseFragment;

import java.util.List;

public class EntryDeleteFragment extends BaseFragment {

  private EntryListPresenter callback;
  private EntryDeleteAdapter adapter;
  private String folderId;
  private String folderName;

  Menu menu;
  private List<PalmEntryDraft> entries;

  public static EntryDeleteFragment newInstance() {
    return new EntryDeleteFragment();
  }

  private List<String> selectedIds() {
    return adapter.getSelectedIds();
  }

  @Override
  public String getFragmentName() {
    // EntryDisplayFragment uses this same string as this fragment's tag and looks it up in
    // findFragments.
    return "CalveDex-EntriesDeleteFrag";
  }

  @Override
  protected boolean isActionBarEnabled() {
    return true;
  }

  @Override
  protected String getActionBarTitle() {
    return folderName;
  }

  @Override
  protected boolean showsHomeAsUp() {
    return true;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // callback, entries, folderId and folderName must already be set, through the setters or
    // through restoreState.
    Preconditions.checkNotNull(callback);
    Preconditions.checkNotNull(entries);
    Preconditions.checkNotNull(folderId);
    Preconditions.checkNotNull(folderName);

    final View view = inflater.inflate(R.layout.frag_entry_delete, container, false);
    final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    adapter = new EntryDeleteAdapter(getContext(), entries);
    adapter.setListener(new EntryDeleteSelectionHandler(this));
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setItemAnimator(null);
    return view;
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    this.menu = menu;

    // Picks the item from the adapter's current ticks; for example, after two ticked rows are
    // restored, delete shows instead of done. Later changes go through
    // EntryDeleteSelectionHandler, which reads the menu stored above.
    if (adapter.getSelectedIds().size() == 0) {

      Preconditions.checkNotNull(menu.findItem(R.id.action_done)).setVisible(true);

    } else {

      Preconditions.checkNotNull(menu.findItem(R.id.action_delete)).setVisible(true);
    }
  }

  public void setCallback(final EntryListPresenter callback) {
    this.callback = Preconditions.checkNotNull(callback);
  }

  public void setFolder(final String folderId, final String folderName) {
    this.folderId = Preconditions.checkNotNull(folderId);
    this.folderName = Preconditions.checkNotNull(folderName);
  }

  public void setEntries(final List<PalmEntryDraft> entries) {
    this.entries = Preconditions.checkNotNull(entries);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case android.R.id.home:
        getFragmentManager().popBackStack();
        break;
      case R.id.action_delete:
        // The ids are collected in list order and passed to the presenter, which hands them to its
        // repository.
        callback.deleteEntries(selectedIds());
        getFragmentManager().popBackStack();
        break;
      case R.id.action_done:
        getFragmentManager().popBackStack();
        break;
    }

    // Returns true for every item, including ids that are not handled above.
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    restoreState(savedInstanceState);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      // Uses the adapter built in the view method, so that method must already have run.
      adapter.restoreState(savedInstanceState);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The list itself is not put in the Bundle; only the int handle from the activity's storage
    // is, and restoreState reads it back with -1 as the missing value.
    outState.putInt("CalveDex-EntriesDeleteFragmEntryList", ((EntryActivity) activity).getStorage().push(entries));
    // These are the same keys EntryDisplayFragment uses for its own folder id and name.
    outState.putString("mFolderId", folderId);
    outState.putString("mFolderName", folderName);

    if (adapter != null) {
      adapter.saveState(outState);
    }
  }

  public void restoreState(final Bundle inState) {
    if (inState != null) {
      final int storageId = inState.getInt("CalveDex-EntriesDeleteFragmEntryList", -1);

      if (storageId < 0) {
        Preconditions.checkNotNull(null);
      }

      entries = (List<PalmEntryDraft>) ((EntryActivity) activity).getStorage().pop(storageId);
      folderId = inState.getString("mFolderId");
      folderName = inState.getString("mFolderName");
    }
  }
}
