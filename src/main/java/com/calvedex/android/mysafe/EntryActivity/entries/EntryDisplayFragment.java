/*
 * Shows one folder's entries and routes to the screens that open, add, delete or reorder them.
 * When onResume runs it asks the presenter to load the folder, and the presenter answers through
 * showEntries, which fills the adapter and enables or disables the delete and edit items. Row taps
 * travel through EntryDisplayFragmentBridge to openEntry and come back to showEntryDetail. Menu
 * items open the delete or edit fragment, each first given the folder, the current list and the
 * presenter.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.calvedex.android.mysafe.EntryActivity.editor.EntryEditorFragment;
import com.calvedex.android.mysafe.EntryActivity.entrydetail.EntryDetailFragment;
import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

import java.util.List;

public class EntryDisplayFragment extends BaseFragment implements EntryListView {

  EntryListPresenter presenter;
  private EntryDisplayAdapter adapter;

  private String folderId;
  private String folderName;
  private EntriesEditFragment editFragment;
  private EntryDeleteFragment deleteFragment;
  private List<PalmEntryDraft> entries;
  private Menu menu;

  public static EntryDisplayFragment newInstance() {
    return new EntryDisplayFragment();
  }

  /**
   * Looks up each child by the tag its open method uses, so an existing instance is reused rather
   * than duplicated. These tags must stay in step with those calls and with
   * EntryDeleteFragment.getFragmentName.
   */
  private void findFragments() {

    final FragmentManager manager = getFragmentManager();
    final android.support.v4.app.Fragment existingDelete = manager.findFragmentByTag("CalveDex-EntriesDeleteFrag");
    deleteFragment = (existingDelete == null) ? EntryDeleteFragment.newInstance() : (EntryDeleteFragment) existingDelete;
    final android.support.v4.app.Fragment existingEdit = manager.findFragmentByTag("CalveDex-EntriesEditFrag");
    editFragment = (existingEdit == null) ? EntriesEditFragment.newInstance() : (EntriesEditFragment) existingEdit;

  }

  private void openEditFragment() {

      // The child gets its data at each opening, so it sees the list as it is now rather than as
      // it was when the child was created.
      editFragment.setFolder(folderId, folderName);
      editFragment.setEntries(entries);
      editFragment.setPresenter(presenter);
      // Each route records its own page arguments with setPvLog before switching; showEntryDetail
      // and showNewEntry do the same.
      activity.setPvLog(PageUtils.newPageArgs(1, 1002, 21002));
      getFragmentManager().beginTransaction()
        .setTransition(0)
        .addToBackStack(null)
        .replace(R.id.contentFrame, editFragment, "CalveDex-EntriesEditFrag")
        .commit();
  }

  private void openDeleteFragment() {
    deleteFragment.setFolder(folderId, folderName);
    deleteFragment.setEntries(entries);
    deleteFragment.setCallback(presenter);
    getFragmentManager().beginTransaction()
      .setTransition(0)
      .addToBackStack(null)
      .replace(R.id.contentFrame, deleteFragment, "CalveDex-EntriesDeleteFrag")
      .commit();
  }


  @Override
  public String getFragmentName() {
    return "CalveDex-EtrDispFrag";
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
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    // presenter must come from onResult, and folderId and folderName from setFolder or from
    // the Bundle read in onCreate.
    Preconditions.checkNotNull(presenter);
    Preconditions.checkNotNull(folderId);
    Preconditions.checkNotNull(folderName);

    // Consumes the page arguments the activity last recorded, then sets the activity's result to
    // this screen's own arguments.
    PageUtils.logPage(PageUtils.PRO_ID_MYSAFE, 1, 1002, PageUtils.pageKey(activity.consumePvLog()));
    activity.result = PageUtils.newPageArgs(1, 1002, 20000);

    final View view = inflater.inflate(R.layout.frag_entry_display, container, false);
    final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    adapter = new EntryDisplayAdapter(getContext(), new EntryDisplayFragmentBridge(this));

    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setItemAnimator(null);
    return view;
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    this.menu = Preconditions.checkNotNull(menu);
    Preconditions.checkNotNull(menu.findItem(R.id.action_new_entry)).setVisible(true);
    final MenuItem delete = Preconditions.checkNotNull(menu.findItem(R.id.action_delete_entry)).setVisible(true);
    final MenuItem edit = Preconditions.checkNotNull(menu.findItem(R.id.action_edit_entry)).setVisible(true);
    // While entries is still null, neither branch runs and the items keep their enabled state. An
    // empty list, such as one of size 0 from showEntries, disables delete and edit.
    if(entries != null && entries.size() == 0 ) {
      delete.setEnabled(false);
      edit.setEnabled(false);
    }else if(entries != null && entries.size() > 0){
      delete.setEnabled(true);
      edit.setEnabled(true);
    }
  }

  @Override
  public void onResult(final EntryListPresenter presenter) {
    // Forwarded only to the children found so far; if findFragments has not run, they are null and
    // receive the presenter when opened.
    this.presenter = Preconditions.checkNotNull(presenter);

    if (deleteFragment != null) {
      deleteFragment.setCallback(presenter);
    }

    if (editFragment != null) {
      editFragment.setPresenter(presenter);
    }
  }

  public void setFolder(final String folderId, final String folderName) {
    this.folderId = Preconditions.checkNotNull(folderId);
    this.folderName = Preconditions.checkNotNull(folderName);
  }

  @Override
  public void showEntries(final List<PalmEntryDraft> entries) {

    // Needs the adapter from the view method. The menu may still be null, in which case onPrepareOptionsMenu
    // applies the same enabling later from entries.
    this.entries = Preconditions.checkNotNull(entries);
    adapter.setEntries(entries);
    if(entries.size() == 0 && menu != null){
      menu.findItem(R.id.action_delete_entry).setEnabled(false);
      menu.findItem(R.id.action_edit_entry).setEnabled(false);
    }else if(entries.size() > 0 && menu != null){
      menu.findItem(R.id.action_delete_entry).setEnabled(true);
      menu.findItem(R.id.action_edit_entry).setEnabled(true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {

    switch (item.getItemId()) {

      case android.R.id.home:
        // The presenter's unsubscribe runs before the activity finishes, the same call that
        // onPause makes.
        presenter.unsubscribe();
        activity.setResult(Activity.RESULT_CANCELED, PageUtils.newPageIntent(1, 1002, 20000));
        activity.finish();
        break;
      case R.id.action_new_entry:
        showNewEntry();
        break;
      case R.id.action_delete_entry:
        openDeleteFragment();
        break;
      case R.id.action_edit_entry:
        openEditFragment();
        break;

    }

    return true;
  }


  @Override
  public void showEntryDetail(final String entryId) {
    activity.setTouchEnabled(false);
    EntryDetailFragment detailFragment = ((EntryActivity) activity).getDetailFragment();
    activity.setPvLog(PageUtils.newPageArgs(1, 1002, 21010));
    detailFragment.setEntryId(entryId);
    getFragmentManager().beginTransaction()
      .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_left)
      .addToBackStack(null)
      .replace(R.id.contentFrame, detailFragment, "CalveDex-EtrDetailFrag")
      .commit();
  }

  @Override
  public void showNewEntry() {
    EntryEditorFragment editorFragment = ((EntryActivity) activity).getEditorFragment();
    activity.setPvLog(PageUtils.newPageArgs(1, 1002, 21000));
    // The shared editor fragment from EntryActivity gets a null entry id and this folder's id
    // before it is shown.
    editorFragment.setEntryId(null);
    editorFragment.setFolderId(folderId);
    getFragmentManager().beginTransaction()
      .setTransition(0)
      .addToBackStack(null)
      .replace(R.id.contentFrame, editorFragment, "CalveDex-NOEEntryFrag")
      .commit();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs first so that openDeleteFragment and openEditFragment find non-null children.
    findFragments();

    if (savedInstanceState != null) {
      // Reads the keys that onSaveInstanceState writes; the presenter and the list are not in the Bundle and must be
      // supplied again.
      folderId = savedInstanceState.getString("mFolderId");
      folderName = savedInstanceState.getString("mFolderName");

    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putString("mFolderId", folderId);
    outState.putString("mFolderName", folderName);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Starts the load each time onResume runs; onResult throws if folderId is null, because only a String
    // passes its check.
    presenter.onResult(folderId);
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.unsubscribe();
  }
}
