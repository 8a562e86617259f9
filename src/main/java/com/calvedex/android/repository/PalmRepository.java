package com.calvedex.android.repository;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmSummary;

import rx.Observable;

import java.util.List;

/**
 * Operations return Observable streams for reads and write directly for saves.
 */
public interface PalmRepository {

    Observable<List<PalmEntry>> findAll();

    Observable<List<PalmEntry>> findByCategory(String category);

    Observable<List<PalmSummary>> findAllCategories();

    Observable<List<PalmEntry>> findRecent();

    Observable<PalmEntry> findEntry(String id);

    void save(PalmEntry entry);

    void saveCategory(PalmSummary category);

    void setFlag(String id, boolean flag);

    void saveAll(List<PalmEntry> entries);
    void saveCategories(List<PalmSummary> entries);

    /**
     * Takes an id and a hash.
     */
    boolean exists(String id, String hash);

    void removeAll(List<String> ids);

    boolean matches(String id, String hash);

    String getNameById(String id);
    void deleteByIds(List<String> ids);

    int count();

    int countByCategory(String id);
}
