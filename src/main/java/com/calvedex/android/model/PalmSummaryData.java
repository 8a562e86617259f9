package com.calvedex.android.model;

import android.graphics.Bitmap;

/**
 * Mutable transfer form of a category; index defaults to 0.
 */
public class PalmSummaryData {
    public String entryId = null;
    public String name = null;
    public int index = 0;
    public int version = 0;
    public Bitmap thumbnail = null;
}
