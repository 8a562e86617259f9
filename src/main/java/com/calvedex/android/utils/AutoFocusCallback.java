/*
 * Tracks whether the camera's continuous autofocus is moving by writing the preview's focusLocked
 * flag: false when focus starts moving, true when it stops.
 */
package com.calvedex.android.utils;

import android.hardware.Camera;

class AutoFocusCallback implements Camera.AutoFocusMoveCallback {

    final CameraPreview cameraView;

    AutoFocusCallback(CameraPreview cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        if (start) {
            cameraView.focusLocked = false;
        } else {
            cameraView.focusLocked = true;
        }
    }

}
