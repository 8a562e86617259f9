/*
 * Wraps another PalmRepository and hands each read, write, count and lookup to it with the same
 * arguments, returning its result untouched. The wrapped repository is fixed at construction and
 * used by every method. The wrapper keeps no state of its own and caches none of the delegate's
 * results. The full-entry stream is the one result it reshapes, cutting it off after a one-second
 * window.
 */
package com.calvedex.android.di;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmSummary;
import com.calvedex.android.repository.PalmRepository;
import com.calvedex.android.utils.PlaceholderHolder;

import rx.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Passes every call to the wrapped repository; only findAllEntries changes its behaviour.
 */
public class DelegatingStore extends PlaceholderHolder implements PalmRepository {
    /**
     * Set once by the constructor and read by every method. The constructor does not check for
     * null, so a null store only fails with a NullPointerException on the first call.
     */
    private final PalmRepository delegate;

    /**
     * Package-private, so code outside com.calvedex.android.di cannot construct it directly.
     * DelegatingStoreFactory.createStore builds it from its repository provider.
     */
    DelegatingStore(PalmRepository store) {
        delegate = store;
    }

    @Override
    public Observable<List<PalmEntry>> findFavorites() {
        return delegate.findFavorites();
    }

    @Override
    public Observable<List<PalmEntry>> findByCategory(String folderId) {
        return delegate.findByCategory(folderId);
    }

    @Override
    public void save(PalmEntry palmEntry) {
        delegate.save(palmEntry);
    }

    @Override
    public void saveCategory(PalmSummary category) {
        delegate.saveCategory(category);
    }

    @Override
    public void setFavorite(String id, boolean favorite) {
        delegate.setFavorite(id, favorite);
    }

    @Override
    public void saveAll(List<PalmEntry> palmEntries) {
        delegate.saveAll(palmEntries);
    }

    @Override
    public boolean entryNameExists(String name, String exceptId) {
        return delegate.entryNameExists(name, exceptId);
    }

    /**
     * Because take is time-based, a delegate that emits nothing within the first second gives
     * subscribers onCompleted with no list at all. A delegate that emits several lists in that
     * second has all of them passed on.
     */
    @Override
    public Observable<List<PalmEntry>> findAllEntries() {
        // The recent query completes after one second through take; all other
        // results pass through unchanged.
        return delegate.findAllEntries().take(1L, TimeUnit.SECONDS);
    }

    @Override
    public Observable<PalmEntry> findEntry(String palmId) {
        return delegate.findEntry(palmId);
    }

    @Override
    public void deleteEntries(List<String> uuids) {
        delegate.deleteEntries(uuids);
    }

    @Override
    public boolean folderNameExists(String name, String exceptId) {
        return delegate.folderNameExists(name, exceptId);
    }

    @Override
    public int countByCategory(String category) {
        return delegate.countByCategory(category);
    }

    @Override
    public Observable<List<PalmSummary>> findAllCategories() {
        return delegate.findAllCategories();
    }

    @Override
    public void saveCategories(List<PalmSummary> palmSummaries) {
        delegate.saveCategories(palmSummaries);
    }

    @Override
    public int countFolders() {
        return delegate.countFolders();
    }

    @Override
    public String getFolderName(String id) {
        return delegate.getFolderName(id);
    }

    @Override
    public void deleteFolders(List<String> ids) {
        delegate.deleteFolders(ids);
    }
}
