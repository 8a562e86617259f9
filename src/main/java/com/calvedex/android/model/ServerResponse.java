/*
 * Response body that Gson fills from a numeric code and a msg object parsed as VersionInfo.
 */
package com.calvedex.android.model;

public class ServerResponse extends BaseResponse {
    @com.google.gson.annotations.SerializedName(value = "code")
    public int code;
    @com.google.gson.annotations.SerializedName(value = "msg")
    public VersionInfo message;
}
