/*
 * Exercises CameraPreview against Robolectric's shadow camera. One test declares off and torch as
 * supported flash modes without setting a mode, starts the preview, creates and sizes the surface,
 * and expects setFlashOn(true) to leave the camera in torch mode. The other sizes the surface
 * before any camera is given and checks that start plus resumePreview gets the camera previewing.
 * It then sizes the surface again after release().
 */
package com.calvedex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

/** The preview widget on a camera that reports no flash mode yet (as many devices do). */
@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {

    @Test
    public void torchTurnsOnAfterThePreviewStartsWithNoFlashModeSet() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        ShadowCamera.ShadowParameters shadow = Shadow.extract(parameters);
        // The supported modes are set through the shadow and written back with setParameters, so
        // the preview reads them from the camera.
        shadow.setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);

        CameraPreview preview = new CameraPreview(activity);
        preview.start(camera, (data, width, height) -> { });
        preview.surfaceCreated(preview.getHolder());
        preview.surfaceChanged(preview.getHolder(), 0, 640, 480);
        preview.setFlashOn(true);

        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
    }

    @Test
    public void aSurfaceSizedBeforeTheCameraOrAfterItsReleaseWaitsForTheNextStart() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CameraPreview preview = new CameraPreview(activity);
        preview.surfaceCreated(preview.getHolder());
        preview.surfaceChanged(preview.getHolder(), 0, 640, 480);

        Camera camera = Camera.open();
        preview.start(camera, (data, width, height) -> { });
        preview.resumePreview();
        ShadowCamera shadow = Shadow.extract(camera);
        assertTrue(shadow.isPreviewing());

        preview.release();
        // Nothing is asserted after this call, so the test passes only if resizing a surface after
        // release() does not throw.
        preview.surfaceChanged(preview.getHolder(), 0, 320, 240);
    }
}
