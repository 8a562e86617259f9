/*
 * Offers an editable list of favorite entries, grouped in sections. The favorites arrive through
 * setFavorites, possibly before the view exists. When the view is created they are pushed into an
 * EntryRowAdapter whose toggles relay to the callback. Across state saves the list is parked in
 * the activity's StorageFragment under an integer key. The page-view bundles for the activity are
 * set when the view is built and when leaving through home.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.mysafe.MySafeActivity.MySafeActivity;
import com.calvedex.android.model.PalmEntryList;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

import java.util.List;

public class EditFavoritesFragment extends BaseFragment  {
  public static String TAG = "CalveDex-EditFavFrag";
  private List<PalmEntryList> favorites;
  private EntryRowAdapter adapter;
  FavoriteCallback callback;

  public static EditFavoritesFragment newInstance() {
    return new EditFavoritesFragment();
  }

  private void refreshAdapter() {
    if (this.adapter != null && this.favorites != null) {
      this.adapter.setSections(this.favorites);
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

  /**
   * setCallback must have been called before the view is built, or the check throws. The
   * analyticsLog bundle set here is the one the tab listener delivers on the next tab switch.
   */
  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    com.google.common.base.Preconditions.checkNotNull(this.callback);
    PageUtils.logPage(PageUtils.PRO_ID_MYSAFE, 1, 1003, PageUtils.pageKey(this.activity.consumePvLog()));
    ((MySafeActivity) activity).analyticsLog = PageUtils.newPageArgs(1, 1003, 21001);
    this.activity.result = PageUtils.newPageArgs(1, 1003, 21000);
    View rootView = layoutInflater.inflate(R.layout.frag_all_entries, viewGroup, false);
    RecyclerView view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
    this.adapter = new EntryRowAdapter(this.getContext(), new FavoriteToggleRelay(this));
    view.setAdapter(this.adapter);
    view.setLayoutManager(new LinearLayoutManager(this.getContext()));
    view.setItemAnimator(null);
    // Pushes any favorites that arrived before the view existed; with none yet, the list waits for
    // setFavorites.
    this.refreshAdapter();
    return rootView;
  }

  public void setCallback(FavoriteCallback favoriteCallback) {
    this.callback = com.google.common.base.Preconditions.checkNotNull(favoriteCallback);
  }

  /**
   * The adapter is refreshed only when isAdded() returns true; otherwise the list waits for the refresh
   * done during view creation.
   */
  public void setFavorites(List<PalmEntryList> rows) {
    this.favorites = com.google.common.base.Preconditions.checkNotNull(rows);
    if (this.isAdded()) {
      this.refreshAdapter();
    }
  }

  @Override
   public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      default:
        break;
      case android.R.id.home:
        this.activity.setPvLog(PageUtils.newPageArgs(1, 1003, 21000));
        this.getFragmentManager().popBackStack();
        break;
    }
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.restoreState(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only the integer key returned by push goes into the bundle; the list itself stays in the
    // StorageFragment until restoreState pops it.
    outState.putInt("mEntryRowList", ((MySafeActivity) this.activity).getStorage().push(this.favorites));
  }

  public void restoreState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      MySafeActivity activity = (MySafeActivity) this.activity;
      int entryRowListKey = savedInstanceState.getInt("mEntryRowList", -1);
      // A saved state without the key reads -1 and throws NullPointerException through the check.
      if (entryRowListKey < 0) {
        com.google.common.base.Preconditions.checkNotNull(null);
      }
      this.favorites = (List<PalmEntryList>) activity.getStorage().pop(entryRowListKey);
    }
  }

  /**
   * Both lifecycle callbacks pass null to the callback's onResult.
   */
  @Override
  public void onResume() {
    super.onResume();
    this.callback.onResult(null);
  }

  @Override
  public void onPause() {
    this.callback.onResult(null);
    super.onPause();
  }
}
