/*
 * The presenter fills this in; sizes of 0 and zoom 100 are only defaults until then.
 */
package com.calvedex.android.sdk.verify;

public class PreviewSettings {
    int previewWidth = 0;
    int previewHeight = 0;
    int zoomRatio = 100;
}
