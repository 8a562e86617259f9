package com.calvedex.android.mysafe.EntryActivity.editor;

import com.google.common.base.Preconditions;
import com.calvedex.android.di.DelegatingStore;
import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryData;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.utils.BaseController;

import f.z;

import java.util.List;

/**
 * Loads the entry and folder list synchronously, then watches for key/value pairs to check names
 * for duplicates.
 */
public class EntryEditorPresenter extends BaseController implements EntryPresenter {
	private final String errorMessage = "Need EntryId and FolderId passed into " + className;
	final EntryEditorView view;
	final DelegatingStore repository;

	private f.j.c_2 subscriptions;

	public EntryEditorPresenter(DelegatingStore repository, EntryEditorView view) {
		this.view = Preconditions.checkNotNull(view);
		this.repository = Preconditions.checkNotNull(repository);
		subscriptions = new f.j.c_2();
		view.onResult(this);
	}

	/**
	 * arguments holds the entry id at 0 and the folder id at 1, as the fragment builds them.
	 */
	private void loadEntry(List<String> arguments) {
		PalmEntryData entryData = (PalmEntryData) repository
				// 根据条目ID，获取条目内容
				.getEntry(arguments.get(0))
				.f(new EntryDataMapper(this, arguments))
				.a(1)
				// 将异步转为同步
				.h()
				.a();
		view.showEntry(entryData, loadFolders());
	}

	private void subscribeEntry() {
		// The duplicate check runs on a separate scheduler and its result goes back to the view.
		z duplicateCheckStream = getComponent().a(android.support.v4.g.n.class)
				.b(f.a.b.a_2.a())
				.a(f.h.a_2.b())
				.f(new EntryPairMapper(this))
				.a(f.a.b.a_2.a())
				.b(new DuplicateStateAction(this));
		subscriptions.a(duplicateCheckStream);
	}

	@Override
	public void createComponent() {
		subscriptions.a();
	}

	/**
	 * A null argument fails at once; load errors are printed and the subscription is still set up.
	 */
	@Override
	public <T> void onResult(T result) {
		if (result == null) {
			throw new NullPointerException(errorMessage);
		}
		try {
			loadEntry((List<String>) result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		subscribeEntry();
	}

	@Override
	public void publishPair(String key, String value) {
		// A null key is sent as the text "null"; the value must not be null.
		if (key == null) {
			key = "null";
		}
		if (getComponent().a()) {
			getComponent().a(android.support.v4.g.n.a(key, Preconditions.checkNotNull(value)));
		}
	}

	/**
	 * Returns false without saving when the name belongs to another entry.
	 */
	@Override
	public boolean checkDuplicate(PalmEntryData entryData) {
		boolean check = false;

		if (!repository.hasDuplicateName(entryData.name, entryData.entryId)) {
			PalmEntry thisEntry = (PalmEntry) repository
					.getEntry(entryData.entryId)
					.a(1)
					.h()
					.a();
			z saveStream = f.k.a(entryData)
					.b(f.a.b.a_2.a())
					.f(new EntryFolderMapper(this, thisEntry))
					.b(new SaveEntryAction(this));
			subscriptions.a(saveStream);
			check = true;
		}

		return check;
	}

	public List<PalmSummaryData> loadFolders() {
		return (List) repository
				.getFolders()
				.d(new FolderListMapper(this))
				.a(1)
				.h()
				.a();
	}

}
