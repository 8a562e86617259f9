/*
 * Holds the fields shared by entries and categories and fixes all but one of them at construction.
 * The name is required. The sort key is either derived from the name through
 * ChineseTextUtils.toPinyin or passed in ready-made. Both constructors replace a small timestamp
 * with the current time, so a subclass passing 0 records its creation time. Only generated stays
 * mutable, and subclasses set it.
 */
package com.calvedex.android.model;

import com.google.common.base.Preconditions;
import com.calvedex.android.utils.ChineseTextUtils;

/**
 * Shared base for entries and categories: immutable name, image, time and sort key, plus the
 * generated flag.
 */
public abstract class PalmBase {
    protected final String displayName;
    protected final int image;
    protected final long timestamp;
    protected final int priority;
    protected final String sortKey;
    // true unless a stored uuid was supplied
    protected boolean generated;

    protected PalmBase(String displayName, int image, long timestamp, int priority) {
        this.displayName = Preconditions.checkNotNull(displayName);
        this.image = image;
        this.priority = priority;
        this.sortKey = ChineseTextUtils.toPinyin(displayName);
        // timestamps below 10000 are treated as unset
        if (timestamp < 10000) {
            this.timestamp = System.currentTimeMillis();
        } else {
            this.timestamp = timestamp;
        }
    }

    /**
     * Takes a ready sort key instead of computing one. A null sortKey throws NullPointerException,
     * and the key is kept as given even if it does not match the name.
     */
    protected PalmBase(String displayName, int image, long timestamp, int priority, String sortKey) {
        this.displayName = Preconditions.checkNotNull(displayName);
        this.sortKey = Preconditions.checkNotNull(sortKey);
        this.image = image;
        this.priority = priority;
        // Same cut-off as the other constructor: 9999 becomes the current time, while 10000 is
        // kept.
        if (timestamp < 10000) {
            this.timestamp = System.currentTimeMillis();
        } else {
            this.timestamp = timestamp;
        }
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public int getImage() {
        return this.image;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getSortKey() {
        return this.sortKey;
    }

    public boolean isGenerated() {
        return this.generated;
    }
}
