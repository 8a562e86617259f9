package com.calvedex.android.platform.SettingActivity.sample;

/**
 * Stores the configuration required to adjust the camera preview.
 */

public class CameraConfig {
//region Data

    int previewWidth;
    int previewHeight;
    int zoomRatio;

//endregion

//region Constructors

    public CameraConfig() {
        // Neutral defaults: zero size, and a zoom ratio of 100.
        this.previewWidth = 0;
        this.previewHeight = 0;
        this.zoomRatio = 100;
    }

//endregion
}
