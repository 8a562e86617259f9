package com.calvedex.android.model;

import android.graphics.Bitmap;

/**
 * Mutable transfer form of a category; entryCount defaults to 0.
 */
public class PalmSummaryData {
    public String entryId = null;
    public String name = null;
    public int entryCount = 0;
    public int image = 0;
    public Bitmap thumbnail = null;
}
