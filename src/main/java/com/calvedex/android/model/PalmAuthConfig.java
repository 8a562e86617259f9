/*
 * Holds palm-authentication tuning values that Gson fills from the JSON keys named in each
 * SerializedName; VersionInfo carries it under its palmauthdata key. Fields absent from the JSON
 * keep Java defaults, 0 for ints and 0.0f for floats, so a missing value cannot be told apart from
 * an explicit zero.
 */
package com.calvedex.android.model;

public class PalmAuthConfig {
    @com.google.gson.annotations.SerializedName(value = "securityLevel")
    public int securityLevel;
    @com.google.gson.annotations.SerializedName(value = "nblock")
    public int nblock;
    @com.google.gson.annotations.SerializedName(value = "previewHeight")
    public int previewHeight;
    @com.google.gson.annotations.SerializedName(value = "previewWidth")
    public int previewWidth;
    /**
     * Only the three float fields accept fractional numbers; Gson rejects a value such as 1.5 for
     * any of the int fields.
     */
    @com.google.gson.annotations.SerializedName(value = "nblockPalmColor")
    public float nblockPalmColor;
    @com.google.gson.annotations.SerializedName(value = "colorDistThreshold")
    public float colorDistThreshold;
    @com.google.gson.annotations.SerializedName(value = "occupationRate")
    public float occupationRate;
    @com.google.gson.annotations.SerializedName(value = "checkTimeout")
    public int checkTimeout;
    @com.google.gson.annotations.SerializedName(value = "zoom")
    public int zoom;
    @com.google.gson.annotations.SerializedName(value = "minPalmFeature")
    public int minPalmFeature;
    @com.google.gson.annotations.SerializedName(value = "sampleTime")
    public int sampleTime;

    @com.google.gson.annotations.SerializedName(value = "waitingPeriod")
    public int waitingPeriod;
    @com.google.gson.annotations.SerializedName(value = "occupationTime")
    public int occupationTime;
}
