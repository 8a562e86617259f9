/*
 * Loads the whole entry catalog from the store and hands it to the list view. The constructor
 * registers the presenter with its view, and setContext must be called before onResult(null)
 * starts a load. Loading reads a title string, takes the first emission of findAllEntries, moves
 * it to the computation scheduler, applies the search transform built from that title, and blocks
 * the calling thread for the resulting list before calling showEntries.
 */
package com.calvedex.android.mysafe.EntryActivity.list;

import android.content.Context;
import android.content.res.Resources;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.di.DelegatingStore;
import com.calvedex.android.model.PalmEntryList;
import com.calvedex.android.utils.BaseController;
import com.calvedex.android.utils.PipelineFactory;

import java.util.InputMismatchException;
import java.util.List;

public class EntryCatalogPresenter extends BaseController implements
        EntryPresenter {

  private final EntryListView view;

  private final DelegatingStore dataSource;
  private rx.subscriptions.CompositeSubscription subscriptions;
  private Context context;
  /**
   * className comes from BaseController.
   */
  private final String errorMessage = "Need null passed into " + className;

  public EntryCatalogPresenter(EntryListView view,
                               DelegatingStore dataSource) {
    this.dataSource = dataSource;
    this.view = Preconditions.checkNotNull(view);
    this.subscriptions = new rx.subscriptions.CompositeSubscription();

    // Passing this from the constructor gives the view its presenter before setContext has been
    // called.
    view.onResult(this);
  }

  private void loadCatalog() {
    // Throws a NullPointerException if setContext was never called.
    Resources resource = Preconditions.checkNotNull(context).getResources();
    String title = resource.getString(R.string.entry_catalog_other);

    // take(1) limits the load to one snapshot. toBlocking().first() makes the caller wait for it
    // and throws NoSuchElementException if the stream completes empty.
    List<PalmEntryList> catalog = dataSource.findAllEntries().take(1)
            .observeOn(rx.schedulers.Schedulers.computation())
            .compose(PipelineFactory.buildSearchTransform(title))
            .toBlocking().first();

    view.showEntries(catalog);
  }

  @Override
  public void unsubscribe() {
    subscriptions.clear();
  }

  @Override
  public void setContext(Context context) {
    this.context = context;
  }

  // only null is accepted; it triggers loading the catalog.
  @Override
  public <T> void onResult(T value) {
    if (value != null) {
      // For example, onResult("x") throws with errorMessage and loads nothing.
      throw new InputMismatchException(errorMessage);
    }
    loadCatalog();
  }

}
