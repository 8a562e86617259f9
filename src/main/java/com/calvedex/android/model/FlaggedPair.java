package com.calvedex.android.model;

import android.support.v4.util.Pair;

import com.google.common.base.Preconditions;

/**
 * Pair of two non-null strings plus a mutable selection flag.
 */
public class FlaggedPair extends Pair<String, String> {
    private boolean selected = false;

    public FlaggedPair(String first, String second, boolean selected) {
        // Both parts must be non-null; a null throws NullPointerException before the flag is set.
        super(Preconditions.checkNotNull(first), Preconditions.checkNotNull(second));
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Equality ignores the selected flag, so pairs differing only in selection compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
