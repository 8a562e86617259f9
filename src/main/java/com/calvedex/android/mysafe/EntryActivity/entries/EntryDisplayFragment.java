/*
 * Shows one folder's entries and routes to the screens that open, add, delete or reorder them.
 * When m runs it asks the presenter to load the folder, and the presenter answers through
 * showEntries, which fills the adapter and enables or disables the delete and edit items. Row taps
 * travel through EntryDisplayFragmentBridge to openEntry and come back to showEntryDetail. Menu
 * items open the delete or edit fragment, each first given the folder, the current list and the
 * presenter.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.b.ae;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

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

    final ae manager = f();
    final android.support.v4.b.u frag1 = manager.a("CalveDex-EntriesDeleteFrag");
    deleteFragment = (frag1 == null) ? EntryDeleteFragment.newInstance() : (EntryDeleteFragment) frag1;
    final android.support.v4.b.u frag2 = manager.a("CalveDex-EntriesEditFrag");
    editFragment = (frag2 == null) ? EntriesEditFragment.newInstance() : (EntriesEditFragment) frag2;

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
      f().a()
        .a(0)
        .a((String) null)
        .b(R.id.contentFrame, editFragment, "CalveDex-EntriesEditFrag")
        .b();
  }

  private void openDeleteFragment() {
    deleteFragment.setFolder(folderId, folderName);
    deleteFragment.setEntries(entries);
    deleteFragment.setCallback(presenter);
    f().a()
      .a(0)
      .a((String) null)
      .b(R.id.contentFrame, deleteFragment, "CalveDex-EntriesDeleteFrag")
      .b();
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
  public View a(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    // presenter must come from setPresenter, and folderId and folderName from setFolder or from
    // the Bundle read in c.
    a.a.d_2.a(presenter);
    a.a.d_2.a(folderId);
    a.a.d_2.a(folderName);

    // Consumes the page arguments the activity last recorded, then sets the activity's result to
    // this screen's own arguments.
    PageUtils.logPage(PageUtils.REQUEST_CODE_B, 1, 1002, PageUtils.pageKey(activity.consumePvLog()));
    activity.result = PageUtils.newPageArgs(1, 1002, 20000);

    final View view = inflater.inflate(R.layout.frag_entry_display, container, false);
    final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    adapter = new EntryDisplayAdapter(c(), new EntryDisplayFragmentBridge(this));

    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(c()));
    recyclerView.setItemAnimator(null);
    return view;
  }

  @Override
  public void a(Menu menu) {
    super.a(menu);
    this.menu = a.a.d_2.a(menu);
    a.a.d_2.a(menu.findItem(R.id.action_new_entry)).setVisible(true);
    final MenuItem delete = a.a.d_2.a(menu.findItem(R.id.action_delete_entry)).setVisible(true);
    final MenuItem edit = a.a.d_2.a(menu.findItem(R.id.action_edit_entry)).setVisible(true);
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
  public void setPresenter(final EntryListPresenter presenter) {
    // Forwarded only to the children found so far; if findFragments has not run, they are null and
    // receive the presenter when opened.
    this.presenter = a.a.d_2.a(presenter);

    if (deleteFragment != null) {
      deleteFragment.setCallback(presenter);
    }

    if (editFragment != null) {
      editFragment.setPresenter(presenter);
    }
  }

  public void setFolder(final String folderId, final String folderName) {
    this.folderId = a.a.d_2.a(folderId);
    this.folderName = a.a.d_2.a(folderName);
  }

  @Override
  public void showEntries(final List<PalmEntryDraft> entries) {

    // Needs the adapter from the view method. The menu may still be null, in which case a(Menu)
    // applies the same enabling later from entries.
    this.entries = a.a.d_2.a(entries);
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
  public boolean a(final MenuItem item) {

    switch (item.getItemId()) {

      case android.R.id.home:
        // The presenter's createComponent runs before the activity finishes, the same call that n
        // makes.
        presenter.createComponent();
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
    f().a()
      .a(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_left)
      .a((String) null)
      .b(R.id.contentFrame, detailFragment, "CalveDex-EtrDetailFrag")
      .b();
  }

  @Override
  public void showNewEntry() {
    EntryEditorFragment editorFragment = ((EntryActivity) activity).getNoEntryFragment();
    activity.setPvLog(PageUtils.newPageArgs(1, 1002, 21000));
    // The shared editor fragment from EntryActivity gets a null entry id and this folder's id
    // before it is shown.
    editorFragment.setEntryId(null);
    editorFragment.setFolderId(folderId);
    f().a()
      .a(0)
      .a((String) null)
      .b(R.id.contentFrame, editorFragment, "CalveDex-NOEEntryFrag")
      .b();
  }

  @Override
  public void c(Bundle savedInstanceState) {
    super.c(savedInstanceState);
    // Runs first so that openDeleteFragment and openEditFragment find non-null children.
    findFragments();

    if (savedInstanceState != null) {
      // Reads the keys that g writes; the presenter and the list are not in the Bundle and must be
      // supplied again.
      folderId = savedInstanceState.getString("mFolderId");
      folderName = savedInstanceState.getString("mFolderName");

    }
  }

  @Override
  public void g(Bundle outState) {
    super.g(outState);

    outState.putString("mFolderId", folderId);
    outState.putString("mFolderName", folderName);
  }

  @Override
  public void m() {
    super.m();

    // Starts the load each time m runs; onResult throws if folderId is null, because only a String
    // passes its check.
    presenter.onResult(folderId);
  }

  @Override
  public void n() {
    super.n();
    presenter.createComponent();
  }
}
