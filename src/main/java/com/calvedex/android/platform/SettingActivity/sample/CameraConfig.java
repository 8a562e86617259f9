package com.calvedex.android.platform.SettingActivity.sample;

/**
 * Stores the configuration required to adjust the camera preview.
 */

public class CameraConfig {
//region Data

    int offsetX;
    int offsetY;
    int zoomRatio;

//endregion

//region Constructors

    public CameraConfig() {
        // Neutral defaults: no offset, and a zoom ratio of 100.
        this.offsetX = 0;
        this.offsetY = 0;
        this.zoomRatio = 100;
    }

//endregion
}
