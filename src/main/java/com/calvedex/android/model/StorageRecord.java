package com.calvedex.android.model;

/**
 * Plain record of stored-item metadata with no validation.
 */
public class StorageRecord {
    public String hash;
    public long modifiedTime;
    public int count;
    public int flags;
    public String path;
    public int status;
}
