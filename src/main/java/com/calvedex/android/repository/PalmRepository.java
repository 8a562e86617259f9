package com.calvedex.android.repository;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmSummary;

import f.k;

import java.util.List;

/**
 * Operations return k streams for reads and write directly for saves.
 */
public interface PalmRepository {

    k<List<PalmEntry>> findAll();

    k<List<PalmEntry>> findByCategory(String category);

    k<List<PalmSummary>> findAllCategories();

    k<List<PalmEntry>> findRecent();

    k<PalmEntry> findEntry(String id);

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
