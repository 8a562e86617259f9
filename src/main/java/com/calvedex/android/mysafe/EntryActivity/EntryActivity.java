/*
 * Hosts the safe's entry screens (all entries, a folder's entries, entry detail and the editor) in
 * one content frame. onCreate sets the layout and toolbar, then calls initFragments, which reuses
 * fragments the fragment manager restored under fixed tags or creates new ones, and then
 * initPresenters, which joins each fragment to a presenter backed by the application's store. The
 * integer "fragment" extra of the launching intent picks the first fragment to show, but only when
 * the frame is still empty. The getters let the fragments reach each other, as AllEntriesFragment
 * does when it opens the detail screen.
 */
package com.calvedex.android.mysafe.EntryActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.google.common.base.Preconditions;
import com.calvedex.android.PBApplication;
import com.calvedex.android.R;
import com.calvedex.android.di.DelegatingStore;
import com.calvedex.android.mysafe.EntryActivity.editor.EntryEditorFragment;
import com.calvedex.android.mysafe.EntryActivity.editor.EntryEditorPresenter;
import com.calvedex.android.mysafe.EntryActivity.editor.EntryEditorView;
import com.calvedex.android.mysafe.EntryActivity.entries.EntriesDisplayPresenter;
import com.calvedex.android.mysafe.EntryActivity.entries.EntryDisplayFragment;
import com.calvedex.android.mysafe.EntryActivity.entries.EntryListPresenter;
import com.calvedex.android.mysafe.EntryActivity.entrydetail.EntryDetailContract;
import com.calvedex.android.mysafe.EntryActivity.entrydetail.EntryDetailFragment;
import com.calvedex.android.mysafe.EntryActivity.entrydetail.EntryDetailPresenter;
import com.calvedex.android.mysafe.EntryActivity.entrydetail.DetailPresenter;
import com.calvedex.android.mysafe.EntryActivity.list.AllEntriesFragment;
import com.calvedex.android.mysafe.EntryActivity.list.EntryCatalogPresenter;
import com.calvedex.android.mysafe.EntryActivity.list.EntryListView;
import com.calvedex.android.mysafe.EntryActivity.list.EntryPresenter;
import com.calvedex.android.utils.BaseActivity;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;
import com.calvedex.android.utils.PlaceholderHolder;
import com.calvedex.android.utils.StorageFragment;

public class EntryActivity extends BaseActivity {

  private EntryPresenter allEntriesPresenter;
  private DetailPresenter detailPresenter;
  private EntryListPresenter displayPresenter;
  private com.calvedex.android.mysafe.EntryActivity.editor.EntryPresenter editorPresenter;

  /**
   * Held as the interfaces their presenters talk to; the getters cast them back to concrete
   * fragment classes, which holds because initFragments only assigns those classes.
   */
  private EntryListView allEntriesFragment;
  private EntryDetailContract detailFragment;
  private com.calvedex.android.mysafe.EntryActivity.entries.EntryListView displayFragment;
  private EntryEditorView editorFragment;

  /**
   * A fragment with no view, added under the tag CalveDex-Storage; getStorage looks it up by that
   * tag instead of returning this field.
   */
  private StorageFragment storage;

  /**
   * The lookup tags must equal the tags the fragments were added under
   * (AllEntriesFragment.getFragmentName returns CalveDex-AllEtrFrag). Otherwise a recreated
   * activity builds fresh fragments and wires presenters to them, while the restored fragment on
   * screen keeps a null presenter and fails the check in its onCreateView.
   */
  private void initFragments() {
    // reuse the fragments the fragment manager still holds, else create new ones.
    editorFragment = (EntryEditorFragment) fragmentManager.findFragmentByTag("CalveDex-NOEEntryFrag");
    if (editorFragment == null) {
      editorFragment = EntryEditorFragment.newInstance();
    }

    detailFragment = (EntryDetailFragment) fragmentManager.findFragmentByTag("CalveDex-EtrDetailFrag");
    if (detailFragment == null) {
      detailFragment = EntryDetailFragment.newInstance();
    }

    displayFragment = (EntryDisplayFragment) fragmentManager.findFragmentByTag("CalveDex-EtrDispFrag");
    if (displayFragment == null) {
      displayFragment = EntryDisplayFragment.newInstance();
    }

    allEntriesFragment = (AllEntriesFragment) fragmentManager.findFragmentByTag("CalveDex-AllEtrFrag");
    if (allEntriesFragment == null) {
      allEntriesFragment = AllEntriesFragment.newInstance();
    }

    // find the storage fragment, adding it if it is missing.
    storage = (StorageFragment) fragmentManager.findFragmentByTag("CalveDex-Storage");
    if (storage == null) {
      storage = new StorageFragment();
      fragmentManager.beginTransaction().add(storage, "CalveDex-Storage").commit();
    }
  }

  @Override
  protected PlaceholderHolder createHolder() {
    // Each call asks the application component for the safe store; initPresenters calls it once
    // per presenter and casts each result to DelegatingStore.
    return ((PBApplication) getApplication()).getComponent().getSafeStore();
  }

  public AllEntriesFragment getAllEntriesFragment() {
    return (AllEntriesFragment) allEntriesFragment;
  }

  public EntryEditorFragment getEditorFragment() {
    return (EntryEditorFragment) editorFragment;
  }

  public EntryDetailFragment getDetailFragment() {
    return (EntryDetailFragment) detailFragment;
  }

  public EntryDisplayFragment getDisplayFragment() {
    return (EntryDisplayFragment) displayFragment;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_entry);

    // action bar, toolbar
    Toolbar toolbar = (Toolbar) Preconditions.checkNotNull(findViewById(R.id.tool_bar));
    setSupportActionBar(toolbar);

    // Fragments must exist before presenters are built, because each presenter captures its
    // fragment and the catalog presenter passes itself to its fragment from its constructor.
    initFragments();
    initPresenters();

    PBApplication app = (PBApplication) getApplication();
    app.setCurrentActivity(this);

    Intent intent = getIntent();
    // Stays -64511 when there is no intent or no extra, which is the same value the all-entries
    // case uses.
    int whichWindow = -64511;
    if (intent != null) {
      whichWindow = intent.getIntExtra("fragment", -64511);
    }

    // After recreation the manager restores the fragment already in the frame, so adding one again
    // would stack a duplicate; the status bar colour is also set only on this first add.
    if (fragmentManager.findFragmentById(R.id.contentFrame) == null) {
      BaseFragment frag;
      // For example, fragment=-64510 with folder_id and folder_name opens the display fragment for
      // that folder, and fragment=-64509 with entry_id opens that entry's detail. Any value not
      // listed falls back to all entries.
      switch (whichWindow) {
        case -64511:
          frag = getAllEntriesFragment();
          break;
        case -64510:
          frag = getDisplayFragment();
          EntryDisplayFragment displayFragment = (EntryDisplayFragment) frag;
          // This branch is reached only with a non-null intent, since without one whichWindow
          // keeps its default; a missing extra throws from checkNotNull.
          String id = intent.getStringExtra("folder_id");
          String name = intent.getStringExtra("folder_name");
          displayFragment.setFolder(Preconditions.checkNotNull(id), Preconditions.checkNotNull(name));
          break;
        case -64509:
          frag = getDetailFragment();
          EntryDetailFragment detailFragment =  (EntryDetailFragment) frag;
          String entryID = intent.getStringExtra("entry_id");
          detailFragment.setEntryId(Preconditions.checkNotNull(entryID));
          detailFragment.setFinishActivity(true);
        break;
        default:
          frag = getAllEntriesFragment();
          break;
      }

      // Adding under getFragmentName is what lets initFragments find the same instance by tag
      // after recreation.
      fragmentManager.beginTransaction().add(R.id.contentFrame, frag, frag.getFragmentName()).commit();

      PageUtils.setStatusBarColor(R.color.blue_toolbar, this);
    }
  }


  /**
   * Argument order differs between constructors: the editor and detail presenters take the store
   * first, the list presenters take the view first. The catalog presenter gets its context here,
   * before anything can call its onResult, because loadCatalog requires a non-null context.
   */
  private void initPresenters() {
    editorPresenter = new EntryEditorPresenter((DelegatingStore) createHolder(), editorFragment);
    detailPresenter = new EntryDetailPresenter((DelegatingStore) createHolder(), detailFragment);
    displayPresenter = new EntriesDisplayPresenter(displayFragment, (DelegatingStore) createHolder());
    allEntriesPresenter = new EntryCatalogPresenter(allEntriesFragment, (DelegatingStore) createHolder());
    ((EntryCatalogPresenter) allEntriesPresenter).setContext(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_4_entry, menu);
    // Returning true shows the inflated menu.
    return true;
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  /**
   * Queries the support fragment manager on every call rather than using the cached storage field.
   */
  public StorageFragment getStorage() {
    return (StorageFragment) getSupportFragmentManager().findFragmentByTag("CalveDex-Storage");
  }

}
