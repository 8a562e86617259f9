package com.calvedex.android.model;

/**
 * Plain record of one palm_verify row with no validation.
 */
public class StorageRecord {
    public String dateText;
    public long time;
    public int featureCount;
    public int matchCount;
    public String name;
    public int palmId;
}
