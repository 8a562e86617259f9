/*
 * Version and configuration details that Gson reads from a response's msg object, using the JSON
 * keys given in each SerializedName, including nested palm-auth settings. Missing keys leave
 * strings and objects null and ints 0.
 */
package com.calvedex.android.model;

public class VersionInfo {
    @com.google.gson.annotations.SerializedName(value = "VersionDescription")
    public String versionDescription;
    @com.google.gson.annotations.SerializedName(value = "latestversion")
    public int latestVersion;
    @com.google.gson.annotations.SerializedName(value = "palmauthdata")
    public PalmAuthConfig palmAuthData;
    @com.google.gson.annotations.SerializedName(value = "versionName")
    public String versionName;
    @com.google.gson.annotations.SerializedName(value = "downloadlink")
    public String downloadLink;
    @com.google.gson.annotations.SerializedName(value = "palmcount")
    public int palmCount;
    @com.google.gson.annotations.SerializedName(value = "uid")
    public String uid;
}
