/*
 * Shows the whole entry catalog as a sectioned list and opens an entry's detail when a row is
 * tapped. Its presenter arrives through onResult, called from EntryCatalogPresenter's constructor,
 * before the view is built. onCreateView creates the adapter, and onViewStateRestored asks the
 * presenter to load, which calls back showEntries to fill the adapter. Taps travel from
 * EntryViewHolder through FragmentEntryCallback to openEntryDetail, and onPause and the home
 * button stop the presenter's subscriptions.
 */
package com.calvedex.android.mysafe.EntryActivity.list;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmEntryList;
import com.calvedex.android.mysafe.EntryActivity.EntryActivity;
import com.calvedex.android.mysafe.EntryActivity.entrydetail.EntryDetailFragment;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

import java.util.List;

import com.google.common.base.Preconditions;

public class AllEntriesFragment extends BaseFragment implements EntryListView {

  /**
   * Set only through onResult; onCreateView, onViewStateRestored, onPause and the home button all
   * dereference it.
   */
  private EntryPresenter presenter;

  private List<PalmEntryList> entries;

  private EntryAdapter adapter;

  public AllEntriesFragment() { }

  public static AllEntriesFragment newInstance() {
    return new AllEntriesFragment();
  }

  @Override
  public String getFragmentName() {
    return "CalveDex-AllEtrFrag";
  }

  @Override
  protected boolean isActionBarEnabled() {
    return true;
  }

  @Override
  protected String getActionBarTitle() {
    return getString(R.string.toolbar_title_all_entries);
  }

  @Override
  protected boolean showsHomeAsUp() {
    return true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Preconditions.checkNotNull(presenter);

    // activity is inherited from BaseFragment; the page view is logged under a key taken from the
    // activity's pending log before the page arguments are recorded.
    PageUtils.logPage(PageUtils.PRO_ID_MYSAFE, 1, 1004, PageUtils.pageKey(activity.consumePvLog()));
    activity.result = PageUtils.newPageArgs(1, 1004, 21000);
    View view = inflater.inflate(R.layout.frag_all_entries, container, false);

    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    // The adapter exists only after this point, so showEntries must not run before the view is
    // created; onViewStateRestored, which starts the load, runs after onCreateView.
    adapter = new EntryAdapter(getContext(), new FragmentEntryCallback(this));
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    return view;
  }

  @Override
  public void onResult(EntryPresenter presenter) {
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void showEntries(List<PalmEntryList> entries) {
    this.entries = Preconditions.checkNotNull(entries);
    adapter.setEntries(entries);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Every item is reported as handled by returning true. Only home acts: it stops the presenter,
    // sets a cancelled result with page data and closes the activity.
    switch (item.getItemId()) {
      case android.R.id.home:
        presenter.unsubscribe();
        activity.setResult(Activity.RESULT_CANCELED, PageUtils
                .newPageIntent(1, 1004, 21000));
        activity.finish();
        break;
      default:
        break;
    }
    return true;
  }

  /**
   * Reuses the activity's single detail fragment, giving it the tapped id, and replaces this list
   * in the content frame. Touch is turned off before the transaction. The back-stack entry lets
   * Back bring the list back, and the tag matches the one initFragments looks up.
   */
  public void openEntryDetail( String entryId ) {
    activity.setTouchEnabled(false);

    EntryDetailFragment entryFragment = ((EntryActivity) activity).getDetailFragment();
    entryFragment.setEntryId(entryId);

    activity.setPvLog(PageUtils.newPageArgs(1, 1004, 21010));
    getFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_left)
            .addToBackStack(null)
            .replace(R.id.contentFrame, entryFragment, "CalveDex-EtrDetailFrag")
            .commit();
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // null is the only value EntryCatalogPresenter.onResult accepts. Since this runs each time the
    // view is rebuilt, such as on returning from the detail screen, the catalog reloads then.
    presenter.onResult(null);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.unsubscribe();
  }

}
