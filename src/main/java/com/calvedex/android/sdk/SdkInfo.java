/*
 * Holds the caller details that SDKActivity reads from its launch extras.
 */
package com.calvedex.android.sdk;

public class SdkInfo {
    public String appId;
    public String packageName;
    public String timeStamp;
    public String apiVersion;
    public int os;
}
