package com.calvedex.android.start;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * A device without a camera: Camera.open() returns null when no camera info was added, as the
 * platform does when there is no back camera (Robolectric's own camera always opens one).
 */
@Implements(Camera.class)
public class NoCameraShadow extends ShadowCamera {
    @Implementation
    protected static Camera open() {
        return getNumberOfCameras() == 0 ? null : ShadowCamera.open();
    }
}
