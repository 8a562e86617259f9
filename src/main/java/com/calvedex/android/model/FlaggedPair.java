package com.calvedex.android.model;

import android.support.v4.util.Pair;

import com.google.common.base.Preconditions;

/**
 * Pair of two non-null strings plus a mutable mask flag.
 */
public class FlaggedPair extends Pair<String, String> {
    private boolean masked = false;

    public FlaggedPair(String first, String second, boolean masked) {
        // Both parts must be non-null; a null throws NullPointerException before the flag is set.
        super(Preconditions.checkNotNull(first), Preconditions.checkNotNull(second));
        this.masked = masked;
    }

    public void setMasked(boolean masked) {
        this.masked = masked;
    }

    public boolean isMasked() {
        return this.masked;
    }

    /**
     * Equality ignores the masked flag, so pairs differing only in masking compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
