/*
 * Immutable palm entry with an id, folder, favorite flag and an optional list of string pairs. It
 * is built from the mutable PalmEntryDraft or PalmEntryData forms, from explicit stored fields, or
 * as a placeholder. It converts back through toDraft and toData. Pairs taken from PalmEntryData or
 * built by the varargs constructor pass through CryptoUtils.transform on the way in, and toData
 * passes them through it again. A draft or data without an id gets a random UUID and is marked
 * generated.
 */
package com.calvedex.android.model;

import android.support.v4.util.Pair;

import com.google.common.base.Preconditions;
import com.calvedex.android.utils.ChineseTextUtils;
import com.calvedex.android.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class PalmEntry extends PalmBase implements Comparable {
    private final String uuid;
    private final String folder;
    private final boolean favorite;
    private final List<FlaggedPair> entries;

    /**
     * Drafts carry no pairs, so entries stays null. Name and folder must be non-null. Passing 0 to
     * the base makes the timestamp the current time.
     */
    public PalmEntry(PalmEntryDraft draft, int priority) {
        super(Preconditions.checkNotNull(draft.name), draft.image, 0, priority);
        this.folder = Preconditions.checkNotNull(draft.folder);
        this.favorite = draft.favorite;
        this.entries = null;
        if (draft.entryId != null) {
            this.uuid = draft.entryId;
            this.generated = false;
        } else {
            this.uuid = UUID.randomUUID().toString();
            this.generated = true;
        }
    }

    /**
     * Unlike the draft constructor, this copies data.entries pair by pair through copyEntry. A
     * null data.entries therefore throws NullPointerException in the copy loop.
     */
    public PalmEntry(PalmEntryData data, int priority) {
        super(Preconditions.checkNotNull(data.name), data.image, 0, priority);
        this.folder = Preconditions.checkNotNull(data.folder);
        this.favorite = data.favorite;
        this.entries = copyEntries(data.entries);
        if (data.entryId != null) {
            this.uuid = data.entryId;
            this.generated = false;
        } else {
            this.uuid = UUID.randomUUID().toString();
            this.generated = true;
        }
    }

    public PalmEntry(String uuid, String folder, String name, String sortKey, int image,
                     long timestamp, boolean favorite, int priority) {
        super(Preconditions.checkNotNull(name), image, timestamp, priority, sortKey);
        this.uuid = Preconditions.checkNotNull(uuid);
        this.folder = Preconditions.checkNotNull(folder);
        this.favorite = favorite;
        this.entries = null;
        this.generated = false;
    }

    /**
     * The given list is stored as is, without copying or transforming, so later changes to it show
     * through getEntries.
     */
    public PalmEntry(String uuid, String folder, String name, String sortKey, int image,
                     long timestamp, boolean favorite, int priority, List<FlaggedPair> entries) {
        super(Preconditions.checkNotNull(name), image, timestamp, priority, sortKey);
        this.uuid = Preconditions.checkNotNull(uuid);
        this.folder = Preconditions.checkNotNull(folder);
        this.favorite = favorite;
        this.entries = entries;
        this.generated = false;
    }

    /**
     * Placeholder constructor: a null uuid with generated true makes isPlaceholder true. The name
     * "null" and timestamp 10000 pass the base checks, and 10000 is kept rather than replaced by
     * the current time.
     */
    public PalmEntry(String... keys) {
        super("null", 0, 10000, 0);
        this.uuid = null;
        this.folder = "-1";
        this.generated = true;
        // Only exactly three strings produce pairs, with the middle one masked; any other count
        // leaves entries null.
        if (keys.length == 3) {
            this.entries = new ArrayList<>(3);
            this.entries.add(copyEntry(new FlaggedPair(keys[0], "", false)));
            this.entries.add(copyEntry(new FlaggedPair(keys[1], "", true)));
            this.entries.add(copyEntry(new FlaggedPair(keys[2], "", false)));
        } else {
            this.entries = null;
        }
        this.favorite = false;
    }

    /**
     * Returns a new pair with both strings transformed and the mask flag kept.
     */
    private FlaggedPair copyEntry(FlaggedPair pair) {
        return new FlaggedPair(CryptoUtils.transform(pair.first), CryptoUtils.transform(pair.second),
                pair.isMasked());
    }

    /**
     * Builds a fresh ArrayList, so the entry never shares the caller's list. Order is kept, and an
     * empty input gives an empty list.
     */
    private List<FlaggedPair> copyEntries(List<FlaggedPair> entries) {
        List<FlaggedPair> results = new ArrayList<>();
        for (FlaggedPair pair : entries) {
            results.add(copyEntry(pair));
        }
        return results;
    }

    private List<FlaggedPair> cloneEntries(List<FlaggedPair> entries) {
        return copyEntries(entries);
    }

    /**
     * Throws ClassCastException when compared with anything other than a PalmEntry.
     */
    @Override
    public int compareTo(Object o) {
        return compareWith((PalmEntry) o);
    }

    /**
     * Ordering goes through ChineseTextUtils.compareNames on the (sortKey, displayName) pairs of
     * both entries; folder, favorite and id play no part.
     */
    public int compareWith(PalmEntry another) {
        return ChineseTextUtils.compareNames(
                Pair.create(sortKey, displayName),
                Pair.create(another.getSortKey(), another.getDisplayName())
        );
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getFolder() {
        return this.folder;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public List<FlaggedPair> getEntries() {
        return this.entries;
    }

    /**
     * Returns null for a placeholder. Otherwise the draft carries id, folder, image, favorite and
     * name, but no pairs and no thumbnail.
     */
    public PalmEntryDraft toDraft() {
        if (isPlaceholder()) {
            return null;
        }
        PalmEntryDraft draft = new PalmEntryDraft();
        draft.entryId = uuid;
        draft.folder = folder;
        draft.image = image;
        draft.favorite = favorite;
        draft.name = displayName;
        return draft;
    }

    /**
     * Never returns null. A placeholder yields data with at most the pairs set. Pairs are copied
     * only when present and non-empty, so an empty list comes back as null entries. Because
     * copyEntry transforms again, the result holds the stored pairs transformed once more, not the
     * stored values.
     */
    public PalmEntryData toData() {
        PalmEntryData data = new PalmEntryData();
        if (!isPlaceholder()) {
            data.entryId = uuid;
            data.folder = folder;
            data.image = image;
            data.favorite = favorite;
            data.name = displayName;
        }
        if (entries != null && !entries.isEmpty()) {
            data.entries = cloneEntries(this.entries);
        }
        return data;
    }

    /**
     * True only for entries from the varargs constructor; every other constructor sets a non-null
     * uuid.
     */
    public boolean isPlaceholder() {
        return generated && uuid == null;
    }

}
