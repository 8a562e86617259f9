package com.calvedex.android.model;

/**
 * Gson maps "code" and "msg"; the msg body is parsed as VersionInfo.
 */
public class ErrorResponse extends BaseResponse {
    @com.google.gson.annotations.SerializedName(value = "code")
    public int errorCode;
    @com.google.gson.annotations.SerializedName(value = "msg")
    public VersionInfo message;
}
