/*
 * Immutable category with a name, image, entry count and id. It is made from PalmSummaryData, from
 * explicit stored fields, or as an empty placeholder, and toData turns it back into
 * PalmSummaryData. Ordering works as in PalmEntry, comparing sort keys and names through
 * ChineseTextUtils.compareNames.
 */
package com.calvedex.android.model;

import android.support.v4.util.Pair;

import com.google.common.base.Preconditions;
import com.calvedex.android.utils.ChineseTextUtils;

import java.util.UUID;

public final class PalmSummary extends PalmBase implements Comparable {
    private final int entryCount;
    private final String uuid;

    /**
     * Does not check data.name itself, but the base constructor's checkNotNull still rejects a
     * null name. A null entryId gets a random UUID and marks the summary generated.
     */
    public PalmSummary(PalmSummaryData data, int priority) {
        super(data.name, data.image, 0, priority);
        this.entryCount = data.entryCount;
        if (data.entryId != null) {
            this.uuid = data.entryId;
            this.generated = false;
        } else {
            this.uuid = UUID.randomUUID().toString();
            this.generated = true;
        }
    }

    /**
     * Derives the sort key from the name through the base constructor, whereas the next
     * constructor takes it ready-made.
     */
    public PalmSummary(String uuid, String name, int image, long timestamp, int priority, int entryCount) {
        super(Preconditions.checkNotNull(name), image, timestamp, priority);
        this.entryCount = entryCount;
        this.uuid = Preconditions.checkNotNull(uuid);
        this.generated = false;
    }

    public PalmSummary(String uuid, String name, String sortKey, int image, long timestamp, int priority, int entryCount) {
        super(Preconditions.checkNotNull(name), image, timestamp, priority, sortKey);
        this.entryCount = entryCount;
        this.uuid = Preconditions.checkNotNull(uuid);
        this.generated = false;
    }

    public PalmSummary() {
        super("null", 0, 10000, 0);
        this.entryCount = 0;
        this.uuid = null;
        this.generated = true;
    }

    /**
     * Throws ClassCastException when compared with anything other than a PalmSummary.
     */
    @Override
    public int compareTo(Object o) {
        return compareWith((PalmSummary) o);
    }
    
    public int compareWith(PalmSummary another) {
        return ChineseTextUtils.compareNames(
                Pair.create(sortKey, displayName),
                Pair.create(another.getSortKey(), another.getDisplayName())
        );
    }

    public String getUuid() {
        return this.uuid;
    }

    /**
     * Returns null for a placeholder, so callers must check before use. Otherwise the data carries
     * id, image, name and count, but no thumbnail.
     */
    public PalmSummaryData toData() {
        if (isPlaceholder()) {
            return null;
        }
        PalmSummaryData data = new PalmSummaryData();
        data.entryId = uuid;
        data.image = image;
        data.name = displayName;
        data.entryCount = entryCount;
        return data;
    }

    /**
     * True only for the no-argument constructor, since every other constructor sets a non-null
     * uuid.
     */
    public boolean isPlaceholder() {
        return generated && uuid == null;
    }
}
