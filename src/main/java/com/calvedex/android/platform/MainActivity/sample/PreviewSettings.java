/*
 * Mutable holder for preview width, height and zoom, defaulting to 0, 0 and 100.
 */
package com.calvedex.android.platform.MainActivity.sample;

public class PreviewSettings {

    int previewWidth = 0;
    int previewHeight = 0;
    int zoomRatio = 100;

}
