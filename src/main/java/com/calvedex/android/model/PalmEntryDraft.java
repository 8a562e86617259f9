package com.calvedex.android.model;

import android.graphics.Bitmap;

/**
 * Mutable draft without the pair list; favorite and version default to false and 0.
 */
public class PalmEntryDraft {
    public String entryId = null;
    public String name = null;
    public String folder = null;
    public boolean favorite;
    public int version;
    public Bitmap thumbnail = null;
}
