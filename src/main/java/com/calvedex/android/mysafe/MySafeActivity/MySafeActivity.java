/*
 * Hosts the safe's two tabs: a folder listing and a favorites listing. Each is shown in
 * contentFrame. onCreate runs a fixed sequence. It reuses or builds the view fragments, binds each
 * to a presenter built from the application's holder, then wires the tab listener. On first launch
 * it puts the folder fragment into the content frame. A StorageFragment registered under its class
 * name serves as a parking place that fragments use to save lists across state saves. Fragments
 * and the tab listener share analyticsLog to hand a pending page-view bundle from one screen to
 * the next.
 */
package com.calvedex.android.mysafe.MySafeActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.calvedex.android.PBApplication;
import com.calvedex.android.R;
import com.calvedex.android.di.DelegatingStore;
import com.calvedex.android.mysafe.MySafeActivity.folderdelete.FolderDeleteContract;
import com.calvedex.android.mysafe.MySafeActivity.folderdelete.FolderDeleteView;
import com.calvedex.android.mysafe.MySafeActivity.folderdelete.FolderDisplayFragment;
import com.calvedex.android.mysafe.MySafeActivity.folderdelete.FolderListPresenter;
import com.calvedex.android.mysafe.MySafeActivity.newfolder.NewFolderFragment;
import com.calvedex.android.mysafe.MySafeActivity.newfolder.NewFolderPresenter;
import com.calvedex.android.mysafe.MySafeActivity.newfolder.NewFolderPresenterImpl;
import com.calvedex.android.mysafe.MySafeActivity.newfolder.NewFolderView;
import com.calvedex.android.mysafe.MySafeActivity.presenter.FavoriteCallback;
import com.calvedex.android.mysafe.MySafeActivity.presenter.FavoriteDisplayFragment;
import com.calvedex.android.mysafe.MySafeActivity.presenter.FavoriteDisplayView;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;
import com.calvedex.android.utils.PlaceholderHolder;
import com.calvedex.android.utils.StorageFragment;

public class MySafeActivity extends com.calvedex.android.utils.BaseActivity {
  private static String logTag = "CalveDex-MySafeActivity";
  private FolderDeleteContract folderFragment;
  private NewFolderView newFolderFragment;
  private FavoriteDisplayView favDisplayFragment;
  private NewFolderPresenter newFolderPresenter;
  private FavoriteCallback favPresenter;
  private FolderDeleteView folderPresenter;
  private TabLayout tabLayout;
  /**
   * A pending page-view bundle written by the displayed fragments; TabSelectedListener passes it
   * to setPvLog on a tab switch and then sets it back to null, so each bundle is delivered at most
   * once.
   */
  public Bundle analyticsLog = null;

  /**
   * Must run after initFragments; the tabLayout field is assigned only at the end, so hideTabs and
   * showTabs throw NullPointerException if called before onCreate reaches this point.
   */
  private void setupTabs() {
    TabLayout tabLayout = (TabLayout) this.findViewById(R.id.tab_layout);
    com.google.common.base.Preconditions.checkNotNull(tabLayout).setOnTabSelectedListener(new TabSelectedListener(this));
    // This branch runs only when the manager already holds a favorites fragment under its tag,
    // which happens after recreation.
    if (this.fragmentManager.findFragmentByTag(FavoriteDisplayFragment.TAG) != null) {
      tabLayout.getTabAt(1).select();
    }
    this.tabLayout = tabLayout;
  }

  /**
   * Reuses whatever the manager returns for each tag and creates a new instance only when that
   * result is null, so recreated activities keep their existing fragments.
   */
  private void initFragments() {
    android.support.v4.app.Fragment favoriteFragment = this.fragmentManager.findFragmentByTag(FavoriteDisplayFragment.TAG);
    if (favoriteFragment == null) {
      favoriteFragment = FavoriteDisplayFragment.newInstance();
    }
    this.favDisplayFragment = (FavoriteDisplayFragment) favoriteFragment;
    android.support.v4.app.Fragment folderFragment = this.fragmentManager.findFragmentByTag(FolderDisplayFragment.TAG);
    if (folderFragment == null) {
      folderFragment = FolderDisplayFragment.newInstance();
    }
    this.folderFragment = (FolderDisplayFragment) folderFragment;
    NewFolderFragment newFolder = (NewFolderFragment) this.fragmentManager.findFragmentByTag("CalveDex-NewFolderFrag");
    if (newFolder == null) {
      newFolder = NewFolderFragment.newInstance();
    }
    this.newFolderFragment = newFolder;
    // The StorageFragment is added only once, under its simple class name, which is the same tag
    // getStorage looks it up by.
    if (this.fragmentManager.findFragmentByTag(StorageFragment.class.getSimpleName()) == null) {
      StorageFragment storageFragment = new StorageFragment();
      this.fragmentManager.beginTransaction().add(storageFragment, storageFragment.getClass().getSimpleName()).hide(storageFragment).commit();
    }
  }

  /**
   * Needs initFragments first, because each presenter is handed a view field that is still null
   * before then; every presenter gets its own createHolder result.
   */
  private void initPresenters() {
    this.folderPresenter = new FolderListPresenter((DelegatingStore) this.createHolder(), this.folderFragment);
    this.favPresenter = new com.calvedex.android.mysafe.MySafeActivity.presenter.FolderListPresenter((DelegatingStore) this.createHolder(), this.favDisplayFragment);
    this.newFolderPresenter = new NewFolderPresenterImpl((DelegatingStore) this.createHolder(), this.newFolderFragment);
    ((com.calvedex.android.mysafe.MySafeActivity.presenter.FolderListPresenter) this.favPresenter).setContext(this);
  }

  @Override
  protected PlaceholderHolder createHolder() {
    return ((PBApplication) this.getApplication()).getComponent().getSafeStore();
  }

  public void hideTabs() {
    this.tabLayout.setVisibility(View.GONE);
  }

  public void showTabs() {
    this.tabLayout.setVisibility(View.VISIBLE);
  }

  public FavoriteDisplayFragment getFavDisplayFragment() {
    return (FavoriteDisplayFragment) this.favDisplayFragment;
  }

  public FolderDisplayFragment getFolderFragment() {
    return (FolderDisplayFragment) this.folderFragment;
  }

  /**
   * The order matters: fragments must exist before presenters bind to them, and the favorites
   * fragment must exist before setupTabs checks for it.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_mysafe);
    this.setSupportActionBar((Toolbar) com.google.common.base.Preconditions.checkNotNull(this.findViewById(R.id.tool_bar)));
    this.initFragments();
    this.initPresenters();
    this.setupTabs();
    ((PBApplication) this.getApplication()).setCurrentActivity(this);
    BaseFragment fragment = (BaseFragment)  this.fragmentManager.findFragmentById(R.id.contentFrame);
    // Only an empty content frame receives the folder fragment, so a frame restored after
    // recreation keeps its current fragment.
    if (fragment == null) {
      BaseFragment folderFragment = this.getFolderFragment();
      this.fragmentManager.beginTransaction().add(R.id.contentFrame, folderFragment, folderFragment.getFragmentName()).commit();
    }
    PageUtils.setStatusBarColor(R.color.blue_toolbar, this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.menu_4_mysafe, menu);
    return true;
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  public NewFolderFragment getNewFolderFragment() {
    return (NewFolderFragment) this.newFolderFragment;
  }

  /**
   * Returns null if the StorageFragment has not yet been registered under its class name.
   */
  public StorageFragment getStorage() {
    return (StorageFragment) this.getSupportFragmentManager().findFragmentByTag(StorageFragment.class.getSimpleName());
  }
}
