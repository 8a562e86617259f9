/*
 * Loads, checks and saves an entry for the editor view through DelegatingStore using RxJava. The
 * constructor hands itself to the view, and the view's onResult call with [entryId, folderId]
 * loads the entry and folders synchronously into showEntry. It then subscribes duplicate checks:
 * names sent on the bus by publishPair are checked on the io scheduler and answered with
 * showDuplicate on the main thread. saveEntry starts a save only when the name is unused, and
 * unsubscribe clears every stream held in subscriptions.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import android.support.v4.util.Pair;

import com.google.common.base.Preconditions;
import com.calvedex.android.di.DelegatingStore;
import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryData;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.utils.BaseController;

import rx.Subscription;

import java.util.List;

public class EntryEditorPresenter extends BaseController implements EntryPresenter {
	private final String errorMessage = "Need EntryId and FolderId passed into " + className;
	final EntryEditorView view;
	final DelegatingStore repository;

	private rx.subscriptions.CompositeSubscription subscriptions;

	public EntryEditorPresenter(DelegatingStore repository, EntryEditorView view) {
		this.view = Preconditions.checkNotNull(view);
		this.repository = Preconditions.checkNotNull(repository);
		subscriptions = new rx.subscriptions.CompositeSubscription();
		// Hands this presenter to the view, which stores it for its own later calls.
		view.onResult(this);
	}

	private void loadEntry(List<String> arguments) {
		// take(1).toBlocking().first() waits on the calling thread for the first item; an empty
		// stream throws, and onResult catches that.
		PalmEntryData entryData = (PalmEntryData) repository
				// 根据条目ID，获取条目内容
				.findEntry(arguments.get(0))
				.map(new EntryRowResolver(this, arguments))
				.take(1)
				// 将异步转为同步
				.toBlocking()
				.first();
		view.showEntry(entryData, loadFolders());
	}

	private void subscribeEntry() {
		// Each call adds one more subscription to the bus.
		Subscription duplicateCheckStream = getBus().toObservable(Pair.class)
				.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.observeOn(rx.schedulers.Schedulers.io())
				.map(new EntryPairMapper(this))
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new DuplicateStateAction(this));
		subscriptions.add(duplicateCheckStream);
	}

	@Override
	public void unsubscribe() {
		// clear unsubscribes every held stream and leaves the composite usable for later adds.
		subscriptions.clear();
	}

	@Override
	public <T> void onResult(T result) {
		if (result == null) {
			throw new NullPointerException(errorMessage);
		}
		// Load failures are only printed; duplicate checking is still subscribed afterwards.
		try {
			loadEntry((List<String>) result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		subscribeEntry();
	}

	@Override
	public void publishPair(String entryId, String name) {
		// A null entryId is sent as the text "null"; the name must not be null.
		if (entryId == null) {
			entryId = "null";
		}
		// Sends with no observer are dropped, so a name published before subscribeEntry is never
		// checked.
		if (getBus().hasObservers()) {
			getBus().send(Pair.create(entryId, Preconditions.checkNotNull(name)));
		}
	}

	@Override
	public boolean saveEntry(PalmEntryData entryData) {
		boolean saved = false;

		// If the name is already used, nothing is saved and false is returned.
		if (!repository.entryNameExists(entryData.name, entryData.entryId)) {
			PalmEntry storedEntry = repository
					.findEntry(entryData.entryId)
					.take(1)
					.toBlocking()
					.first();
			Subscription saveStream = rx.Observable.just(entryData)
					.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.map(new EntryFolderMapper(this, storedEntry))
					.subscribe(new SaveEntryAction(this));
			// Held so that unsubscribe can cancel it if it is still running.
			subscriptions.add(saveStream);
			saved = true;
		}

		return saved;
	}

	public List<PalmSummaryData> loadFolders() {
		// Blocks until findAllCategories emits, with FolderListMapper turning the result into one
		// list.
		return (List) repository
				.findAllCategories()
				.flatMap(new FolderListMapper(this))
				.take(1)
				.toBlocking()
				.first();
	}

}
