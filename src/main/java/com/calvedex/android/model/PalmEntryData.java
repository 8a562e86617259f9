/*
 * Mutable form of an entry whose fields start as null, false or 0. PalmEntry reads it in one
 * constructor and fills it in toData.
 */
package com.calvedex.android.model;

import android.graphics.Bitmap;

import java.util.List;

public class PalmEntryData {
    public String entryId = null;
    public String name = null;
    public boolean favorite = false;
    public int image = 0;
    public Bitmap thumbnail = null;
    public List<FlaggedPair> entries = null;
    public String folder = null;
    public String path = null;
}
