/*
 * Shows a folder's entries with tick boxes and deletes the ticked ones. EntryDisplayFragment hands
 * it the folder, the list and the presenter before it is shown. The view method builds an
 * EntryDeleteAdapter over that list and links it to EntryDeleteSelectionHandler, which swaps the
 * done and delete items. The delete item passes the ticked ids to the presenter's deleteEntries. g
 * and restoreState move the list through the Bundle as an int handle from the activity's storage.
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
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // callback, entries, folderId and folderName must already be set, through the setters or
    // through restoreState.
    a.a.d_2.a(callback);
    a.a.d_2.a(entries);
    a.a.d_2.a(folderId);
    a.a.d_2.a(folderName);

    final View view = inflater.inflate(R.layout.frag_entry_delete, container, false);
    final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    adapter = new EntryDeleteAdapter(c(), entries);
    adapter.setListener(new EntryDeleteSelectionHandler(this));
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(c()));
    recyclerView.setItemAnimator(null);
    return view;
  }

  @Override
  public void a(Menu menu) {
    super.a(menu);
    this.menu = menu;

    // Picks the item from the adapter's current ticks; for example, after two ticked rows are
    // restored, delete shows instead of done. Later changes go through
    // EntryDeleteSelectionHandler, which reads the menu stored above.
    if (adapter.getSelectedIds().size() == 0) {

      a.a.d_2.a(menu.findItem(R.id.action_done)).setVisible(true);

    } else {

      a.a.d_2.a(menu.findItem(R.id.action_delete)).setVisible(true);
    }
  }

  public void setCallback(final EntryListPresenter callback) {
    this.callback = a.a.d_2.a(callback);
  }

  public void setFolder(final String folderId, final String folderName) {
    this.folderId = a.a.d_2.a(folderId);
    this.folderName = a.a.d_2.a(folderName);
  }

  public void setEntries(final List<PalmEntryDraft> entries) {
    this.entries = a.a.d_2.a(entries);
  }

  @Override
  public boolean a(MenuItem item) {

    switch (item.getItemId()) {
      case android.R.id.home:
        f().b();
        break;
      case R.id.action_delete:
        // The ids are collected in list order and passed to the presenter, which hands them to its
        // repository.
        callback.deleteEntries(selectedIds());
        f().b();
        break;
      case R.id.action_done:
        f().b();
        break;
    }

    // Returns true for every item, including ids that are not handled above.
    return true;
  }

  @Override
  public void c(Bundle savedInstanceState) {
    super.c(savedInstanceState);
    restoreState(savedInstanceState);
  }

  @Override
  public void f(Bundle savedInstanceState) {
    super.f(savedInstanceState);
    if (savedInstanceState != null) {
      // Uses the adapter built in the view method, so that method must already have run.
      adapter.restoreState(savedInstanceState);
    }
  }

  @Override
  public void g(Bundle outState) {
    super.g(outState);
    // The list itself is not put in the Bundle; only the int handle from the activity's storage
    // is, and restoreState reads it back with -1 as the missing value.
    outState.putInt("CalveDex-EntriesDeleteFragmEntryList", ((EntryActivity) activity).getStorage().store(entries));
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
        a.a.d_2.a(null);
      }

      entries = (List<PalmEntryDraft>) ((EntryActivity) activity).getStorage().retrieve(storageId);
      folderId = inState.getString("mFolderId");
      folderName = inState.getString("mFolderName");
    }
  }
}
