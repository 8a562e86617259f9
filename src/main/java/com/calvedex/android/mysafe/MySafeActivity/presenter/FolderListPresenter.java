/*
 * Feeds a view with entry drafts and entry lists, and writes favorite toggles back to the
 * repository. onResult(null) starts the work. loadEntries pulls entries (converted by
 * FolderToEntriesMapper) and entry lists (from buildFolderQuery), joins them with
 * FolderEntryZipper into one pair and hands both halves to showEntries. subscribeToChecks then
 * listens on the component for the (name, Boolean) pairs that onFavoriteToggled sends, and
 * FolderCheckedAction stores each one with setFavorite. setContext must run before onResult,
 * because buildFolderQuery reads a string resource from that context.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.di.DelegatingStore;
import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.model.PalmEntryList;
import com.calvedex.android.utils.BaseController;
import com.calvedex.android.utils.PipelineFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import android.support.v4.util.Pair;

import java.util.InputMismatchException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Loads entries and entry lists into {@link FavoriteDisplayView} and
 * stores checked states through {@link DelegatingStore}.
 */
public class FolderListPresenter extends BaseController
	implements FavoriteCallback
{
	private final FavoriteDisplayView view;
	private final String nullMessage;
	private CompositeSubscription subscriptions;

	final DelegatingStore repository;
	private Context context;

	public FolderListPresenter( final DelegatingStore repository, FavoriteDisplayView view )
	{
		super();
		// Message for the exception that onResult throws when it is handed a non-null value.
		this.nullMessage = ("Need null passed into " + getClass().getName());
		this.view = Preconditions.checkNotNull(view);
		this.repository = Preconditions.checkNotNull(repository);
		this.subscriptions = new CompositeSubscription();
		// The presenter registers itself with the view it was given, so the view can call back
		// into it as soon as construction ends.
		view.onResult(this);
	}

	private void loadEntries()
	{
		// The first half of the resulting pair is the converted drafts and the second is the entry
		// lists, matching the order in which FolderEntryZipper builds them.
		Pair pair = (Pair)this.repository.findFavorites()
			.flatMap(new FolderToEntriesMapper(this))
			.zipWith(buildFolderQuery(), new FolderEntryZipper(this))
			.take(1).toBlocking().first();
		this.view.showEntries((List<PalmEntryDraft>) pair.first, (List<PalmEntryList>) pair.second);
	}

	@Override
	public void unsubscribe()
	{
		this.subscriptions.clear();
	}

	@Override
	public void setContext(Context context)
	{
		this.context = context;
	}

	@Override
	public <T> void onResult( T result )
	{
		// Only a null argument is accepted; any other value throws InputMismatchException before
		// anything is loaded or subscribed.
		if (result != null)
			throw new InputMismatchException(this.nullMessage);
		loadEntries();
		subscribeToChecks();
	}

	@Override
	public void onEntryClicked( String entryId )
	{
		this.view.openEntry(entryId);
	}

	@Override
	public void onFavoriteToggled( String entryId, boolean favorite )
	{
		// Toggles are sent only while the component has observers, so a toggle made before
		// subscribeToChecks, or with no observer attached, is dropped rather than queued.
		if (getBus().hasObservers())
			getBus().send(Pair.create(entryId, Boolean.valueOf(favorite)));
	}

	public Observable<List<PalmEntryList>> buildFolderQuery()
	{
		// Reads the context set by setContext; if that was never called, this line throws
		// NullPointerException.
		String otherLabel = this.context.getResources().getString(R.string.entry_catalog_other);
		return this.repository
			.findAllEntries()
			.take(500L, TimeUnit.MILLISECONDS)
			.observeOn(Schedulers.computation())
			.compose(PipelineFactory.buildSearchTransform(otherLabel))
			.take(1);
	}

	public void subscribeToChecks()
	{
		// Only pair-typed events reach FolderCheckedAction, and the subscription is kept in
		// subscriptions so that unsubscribe can clear it.
		Subscription subscription = getBus()
			.toObservable(Pair.class)
			.subscribeOn(AndroidSchedulers.mainThread())
			.subscribe(new FolderCheckedAction(this));
		this.subscriptions.add(subscription);
	}
}
