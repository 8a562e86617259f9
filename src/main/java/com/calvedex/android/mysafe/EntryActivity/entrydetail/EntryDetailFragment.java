/*
 * Detail screen for one entry: a header with the name, folder path and image, above a
 * DetailAdapter list of its pairs and a favorite button. setEntryId and onResult (the presenter) must
 * be called before onCreateView. On onResume() the fragment asks the presenter for the entry, which comes
 * back through showEntry; onPause(), or leaving the screen, calls presenter.unsubscribe(). Favorite
 * clicks go to FavoriteActionHandler, and edit requests go to the presenter and come back to
 * openEntryEditor. entryId and finishActivity survive recreation through the Bundle.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

import static com.google.common.base.Preconditions.checkNotNull;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.mysafe.EntryActivity.EntryActivity;
import com.calvedex.android.mysafe.EntryActivity.editor.EntryEditorFragment;
import com.calvedex.android.model.PalmEntryData;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;
import com.calvedex.android.utils.ResourceIds;

public class EntryDetailFragment extends BaseFragment
    implements EntryDetailContract {
  DetailAdapter detailAdapter;
  private TextView entryNameView;
  private TextView folderNameView;
  private ImageView entryImageView;
  DetailPresenter presenter;
  private String entryId;
  /**
   * When true, leaving the screen calls activity.finish() instead of popBackStack().
   */
  private boolean finishActivity;
  /**
   * Set by showEntry. openEntryEditor and FavoriteActionHandler both read it, so both rely on an
   * entry having been shown first.
   */
  PalmEntryData entry;

  public static EntryDetailFragment newInstance() {
    return new EntryDetailFragment();
  }

  private void exitScreen() {
    // presenter.unsubscribe() runs before either exit path.
    presenter.unsubscribe();
    if (finishActivity) {
      activity.finish();
    } else {
      getFragmentManager().popBackStack();
    }
  }

  private void bindHeader(PalmEntryData entryData) {
    entryNameView.setText(entryData.name);
    folderNameView.setText(entryData.path);

    // Same rule as in the edit list: without a thumbnail, image indexes ResourceIds.entryIconIds.
    if (entryData.thumbnail == null) {
      entryImageView.setImageResource(
          ResourceIds.entryIconIds[entryData.image]);
    } else {
      entryImageView.setImageBitmap(entryData.thumbnail);
    }
  }

  private void restoreState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      entryId = savedInstanceState.getString(
          "mEntryId");
      finishActivity = savedInstanceState.getBoolean(
          "mFinishActivity");
    }
  }

  @Override
  public String getFragmentName() {
    return "CalveDex-EtrDetailFrag";
  }

  @Override
  protected boolean isActionBarEnabled() {
    return true;
  }

  @Override
  protected boolean showsHomeAsUp() {
    return true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    checkNotNull(presenter);
    // entryId must come from setEntryId, or from restoreState run in onCreate(Bundle).
    checkNotNull(entryId);

    PageUtils.logPage(
        PageUtils.PRO_ID_MYSAFE,
        2,
        1000,
        PageUtils.pageKey(activity.consumePvLog()));

    activity.result = PageUtils.newPageArgs(
        2, 1000, 20000);

    View v = inflater.inflate(
        R.layout.frag_entry_detail,
        container, false);
    entryNameView = (TextView) v.findViewById(
        R.id.entry_name);
    folderNameView = (TextView) v.findViewById(
        R.id.folder_name);
    entryImageView = (ImageView) v.findViewById(
        R.id.entry_image);
    RecyclerView recyclerView = (RecyclerView) v.findViewById(
        R.id.recycler_view);
    // The handler keeps this fragment so it can read entry and call detailAdapter and presenter.
    detailAdapter = new DetailAdapter(getContext(), new FavoriteActionHandler(this));
    recyclerView.setAdapter(detailAdapter);
    recyclerView.setLayoutManager(new NonScrollingLinearLayoutManager(this, getContext()));
    recyclerView.setItemAnimator(null);

    // Header stays hidden until the entry has been loaded.
    entryImageView.setVisibility(View.INVISIBLE);
    entryNameView.setVisibility(View.INVISIBLE);
    folderNameView.setVisibility(View.INVISIBLE);

    return v;
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    MenuItem editMenuItem = menu.findItem(R.id.action_edit);
    checkNotNull(editMenuItem);
    editMenuItem.setVisible(true);
  }

  @Override
  public void showEntry(PalmEntryData entryData) {
    checkNotNull(entryId);
    // A loaded entry whose id differs from entryId makes checkNotNull(null, ...) throw
    // NullPointerException with both ids in the message.
    if (!entryId.equals(entryData.entryId)) {
      checkNotNull(null,
          "EntryId: " + entryId
              + ", entryContent.id: " + entryData.entryId);
    }

    entry = checkNotNull(entryData);
    // entry.favorite is passed as the adapter's favorite flag.
    detailAdapter.setItems(entry.entries, entry.favorite);
    bindHeader(entry);
    updateTitle(entry.name);

    // Undoes the INVISIBLE visibility set in onCreateView.
    entryImageView.setVisibility(View.VISIBLE);
    entryNameView.setVisibility(View.VISIBLE);
    folderNameView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onResult(DetailPresenter presenter) {
    this.presenter = checkNotNull(presenter);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      default:
        break;
      case android.R.id.home:
        activity.setPvLog(PageUtils.newPageArgs(2, 1000, 20000));
        exitScreen();
        break;
      case R.id.action_edit:
        this.presenter.onEditRequested(
            checkNotNull(entryId));
        break;
    }
    // Returns true for every item, including ones not handled.
    return true;
  }

  public void setEntryId(String id) {
    entryId = checkNotNull(id);
  }

  @Override
  public void openEntryEditor(String id) {
    // The editor's id and folder come from the loaded entry.
    EntryEditorFragment editor
        = ((EntryActivity) activity).getEditorFragment();
    editor.setEntryId(entry.entryId);
    editor.setFolderId(entry.folder);

    activity.setPvLog(PageUtils.newPageArgs(2, 1000, 21000));
    getFragmentManager().beginTransaction()
      .setTransition(0)
      .addToBackStack(null)
      .replace(R.id.contentFrame, editor, "CalveDex-NOEEntryFrag")
      .commit();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    restoreState(savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    setHasOptionsMenu(true);
  }

  public void setFinishActivity(boolean finish) {
    finishActivity = finish;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Only the id and the exit mode are kept; the entry itself is loaded again through the
    // presenter on onResume().
    outState.putString("mEntryId", entryId);
    outState.putBoolean("mFinishActivity", finishActivity);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Hands entryId to the presenter, whose onResult loads the entry and then calls showEntry. For
    // that reason, detailAdapter must already exist from onCreateView.
    presenter.onResult(entryId);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Makes the same presenter call as exitScreen, here on onPause().
    presenter.unsubscribe();
  }
}
