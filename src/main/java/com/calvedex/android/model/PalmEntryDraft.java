package com.calvedex.android.model;

import android.graphics.Bitmap;

/**
 * Mutable draft without the pair list; favorite and image default to false and 0.
 */
public class PalmEntryDraft {
    public String entryId = null;
    public String name = null;
    public String folder = null;
    public boolean favorite;
    public int image;
    public Bitmap thumbnail = null;
}
