package com.calvedex.android.mysafe.MySafeActivity.presenter;

import android.app.Activity;
import android.content.Intent;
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
import com.calvedex.android.mysafe.MySafeActivity.MySafeActivity;
import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.model.PalmEntryList;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

import java.util.List;

/**
 * Lists favorite entries and opens the edit screen from its menu. The presenter is handed in
 * through onResult, and then passed on to the edit fragment so both screens use the same callback.
 * showEntries feeds the entry list to this screen's adapter and the section lists to the edit
 * fragment. Tapping a row goes through the presenter, which calls back openEntry to start
 * EntryActivity for a result. Page-view bundles are set on the activity in onStart() and read back from
 * returned intents.
 */
public class FavoriteDisplayFragment extends BaseFragment implements FavoriteDisplayView {
  public static String TAG = "CalveDex-FavDispFrag";
  private EditFavoritesFragment editFragment;
  FavoriteCallback presenter;
  private EntryListAdapter adapter;
  private List<PalmEntryDraft> entries;

  public static FavoriteDisplayFragment newInstance() {
    return new FavoriteDisplayFragment();
  }

  /**
   * The callback is set before the transaction, so the edit fragment passes its check when it
   * builds its view.
   */
  private void openEditFragment() {
    this.editFragment.setCallback(this.presenter);
    this.activity.setPvLog(PageUtils.newPageArgs(0, 1000, 21000));
    getFragmentManager().beginTransaction().setTransition(0).addToBackStack(null).replace(R.id.contentFrame, this.editFragment, this.editFragment.getFragmentName()).commit();
  }

  /**
   * Runs from onCreate(Bundle), so editFragment exists before showEntries or openEditFragment use it; a
   * retained fragment is reused before a new one is made.
   */
  private void restoreEditFragment() {
    android.support.v4.app.Fragment existingFragment = this.getFragmentManager().findFragmentByTag(EditFavoritesFragment.TAG);
    if (existingFragment == null) {
      existingFragment = EditFavoritesFragment.newInstance();
    }
    this.editFragment = (EditFavoritesFragment) existingFragment;
  }

  /**
   * Does nothing while the adapter is null, that is, before the view is created, or while no
   * entries have arrived.
   */
  private void refreshAdapter() {
    if (this.adapter != null && this.entries != null) {
      this.adapter.setEntries(this.entries);
    }
  }

  @Override
   public String getFragmentName() {
    return TAG;
  }

  @Override
   protected boolean isActionBarEnabled() {
    return true;
  }

  @Override
   protected String getActionBarTitle() {
    return this.getString(R.string.toolbar_title_fav_display);
  }

  @Override
   protected boolean showsHomeAsUp() {
    return true;
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    // onResult must have delivered a presenter before the view is created.
    Preconditions.checkNotNull(this.presenter);
    View rootView = layoutInflater.inflate(R.layout.frag_entry_display, viewGroup, false);
    RecyclerView view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
    this.adapter = new EntryListAdapter(this.getContext(), new EntryClickRelay(this));
    view.setAdapter(this.adapter);
    view.setLayoutManager(new LinearLayoutManager(this.getContext()));
    view.setItemAnimator(null);
    // Entries delivered before this view existed are shown at once.
    this.refreshAdapter();

    return rootView;
  }

  @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only results that carry an intent update the page-view bundle, read from its pvlog extra.
    if (data != null) {
      this.activity.setPvLog(data.getBundleExtra("pvlog"));
    }
  }

  @Override
   public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    MenuItem editMenuItem = com.google.common.base.Preconditions.checkNotNull(menu.findItem(R.id.action_edit));
    editMenuItem.setVisible(true);
  }

  @Override
  public void onResult(FavoriteCallback favoriteCallback) {
    // The presenter can arrive before or after the edit fragment exists; when it already exists it
    // is updated immediately, otherwise openEditFragment sets it later.
    this.presenter = com.google.common.base.Preconditions.checkNotNull(favoriteCallback);
    // Rebuilt behind the edit screen after recreation, this fragment has not run onCreate yet.
    if (this.editFragment == null && this.getFragmentManager() != null) {
      this.restoreEditFragment();
    }
    if (this.editFragment != null) {
      this.editFragment.setCallback(favoriteCallback);
    }
  }

  @Override
  public void showEntries(List<PalmEntryDraft> entryDrafts, List<PalmEntryList> faveLists) {
    // editFragment must already exist, which holds once onCreate(Bundle) has run.
    this.entries = Preconditions.checkNotNull(entryDrafts);
    this.editFragment.setFavorites(faveLists);
    this.refreshAdapter();
  }

  @Override
   public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      default:
        break;
      case R.id.action_edit:
        this.openEditFragment();
        break;
      // Home calls unsubscribe on the presenter, sets the activity result, and finishes the
      // activity.
      case android.R.id.home:
        this.presenter.unsubscribe();
        this.activity.setResult(Activity.RESULT_CANCELED, PageUtils.newPageIntent(0, 1000, 1));
        this.activity.finish();
        break;
    }
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.restoreEditFragment();
  }

  @Override
  public void openEntry(String entryId) {
    com.google.common.base.Preconditions.checkNotNull(entryId);
    Intent intent = new Intent(this.activity, EntryActivity.class);
    intent.putExtra("fragment", -64509);
    intent.putExtra("entry_id", entryId);
    intent.putExtra("pvlog", PageUtils.newPageArgs(0, 1000, 21010));
    this.startActivityForResult(intent, 800);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Logs this page with the bundle the activity held, then seeds analyticsLog for the next tab
    // switch and the activity's result bundle.
    PageUtils.logPage(PageUtils.PRO_ID_MYSAFE, 0, 1000, PageUtils.pageKey(this.activity.consumePvLog()));
    ((MySafeActivity) activity).analyticsLog = PageUtils.newPageArgs(0, 1000, 3);
    this.activity.result = PageUtils.newPageArgs(0, 1000, 1);
  }

  /**
   * On this callback the presenter's onResult gets null, while onPause() calls unsubscribe before
   * the superclass runs.
   */
  @Override
  public void onResume() {
    super.onResume();
    this.presenter.onResult(null);
  }

  @Override
  public void onPause() {
    this.presenter.unsubscribe();
    super.onPause();
  }
}
