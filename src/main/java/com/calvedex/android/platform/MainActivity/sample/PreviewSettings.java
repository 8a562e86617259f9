/*
 * Mutable holder for preview width, height and zoom, defaulting to 0, 0 and 100.
 */
package com.calvedex.android.platform.MainActivity.sample;

public class PreviewSettings {

    int previewX = 0;
    int previewY = 0;
    int zoomRatio = 100;

}
