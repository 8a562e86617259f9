/*
 * Delivers camera preview frames to the preview's frame listener together with the current preview
 * size.
 */
package com.calvedex.android.utils;

import android.hardware.Camera;

class PreviewFrameCallback implements Camera.PreviewCallback {

    final CameraPreview cameraView;

    PreviewFrameCallback(CameraPreview cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Ends one-shot mode after its frame so that setPreviewMode sees a changed value and can
        // arm it again.
        if (cameraView.previewMode == CameraPreview.PREVIEW_SINGLE_CALLBACK) {
            cameraView.previewMode = CameraPreview.PREVIEW_NO_CALLBACKS;
        }
        Camera.Parameters parameters = camera.getParameters();
        cameraView.frameListener.onFrame(data, parameters.getPreviewSize().width, parameters.getPreviewSize().height);
    }
}
