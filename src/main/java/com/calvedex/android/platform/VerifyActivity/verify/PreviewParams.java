/*
 * Mutable holder that the presenter fills with the preview width, the preview height and the zoom.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

public class PreviewParams {
    int previewWidth = 0;
    int previewHeight = 0;
    int zoomRatio = 100;
}
