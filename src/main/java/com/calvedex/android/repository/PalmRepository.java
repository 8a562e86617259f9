package com.calvedex.android.repository;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmSummary;

import rx.Observable;

import java.util.List;

/**
 * Operations return Observable streams for reads and write directly for saves.
 */
public interface PalmRepository {

    Observable<List<PalmEntry>> findFavorites();

    Observable<List<PalmEntry>> findByCategory(String category);

    Observable<List<PalmSummary>> findAllCategories();

    Observable<List<PalmEntry>> findAllEntries();

    Observable<PalmEntry> findEntry(String id);

    void save(PalmEntry entry);

    void saveCategory(PalmSummary category);

    void setFavorite(String id, boolean favorite);

    void saveAll(List<PalmEntry> entries);
    void saveCategories(List<PalmSummary> entries);

    /**
     * Takes a name and the id of the entry to skip.
     */
    boolean entryNameExists(String name, String exceptId);

    void deleteEntries(List<String> ids);

    boolean folderNameExists(String name, String exceptId);

    String getFolderName(String id);
    void deleteFolders(List<String> ids);

    int countFolders();

    int countByCategory(String id);
}
