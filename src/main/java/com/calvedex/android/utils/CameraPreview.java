/*
 * Shows a camera preview on a SurfaceView and can forward preview frames to a listener. Two states
 * drive it: surfaceState follows the SurfaceHolder callbacks, and previewState records whether the
 * preview is waiting, started or stopped. resumePreview starts the preview only once the surface
 * exists, and surfaceChanged restarts it. start must be called first to hand over the camera and
 * frame listener; after that, setPreviewMode chooses no, one-shot or continuous frame callbacks.
 * The package-private previewMode, frameListener and focusLocked fields are shared with
 * PreviewFrameCallback and AutoFocusCallback, which update them from camera callbacks.
 */
package com.calvedex.android.utils;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Surface states, set from the SurfaceHolder callbacks: none before creation, then created or
     * destroyed.
     */
    private final static int SURFACE_NONE = 0x100;

    private final static int SURFACE_CREATED = 0x200;

    private final static int SURFACE_DESTROYED = 0x300;

    /**
     * Preview states: waiting means resume was asked for before any surface existed; started and
     * stopped follow startPreview and stopPreview.
     */
    private final static int PREVIEW_WAIT_SURFACE = 0x10;

    private final static int PREVIEW_STARTED = 0x20;

    private final static int PREVIEW_STOPPED = 0x30;

    /**
     * Frame delivery modes for setPreviewMode; single delivers one frame, and PreviewFrameCallback
     * then falls back to no callbacks.
     */
    public final static int PREVIEW_NO_CALLBACKS = 0x1000;

    public final static int PREVIEW_SINGLE_CALLBACK = 0x3000;

    public final static int PREVIEW_CONTINUOUS_CALLBACK = 0x2000;

    private int surfaceState;

    private int previewState;

    /**
     * Package-private because PreviewFrameCallback resets it after a one-shot frame.
     */
    int previewMode;

    private int previewWidth;

    private int previewHeight;

    /**
     * Target zoom in hundredths, compared with Camera.Parameters zoom ratios; 100 means no
     * magnification.
     */
    private int zoomRatio;

    /**
     * Written by AutoFocusCallback: true once autofocus movement stops, false while it moves.
     */
    boolean focusLocked;

    private SurfaceHolder surfaceHolder;

    private Camera camera;

    PreviewFrameListener frameListener;

    private Context context;

    private Camera.AutoFocusMoveCallback autoFocusCallback = new AutoFocusCallback(this);

    public CameraPreview(Context context) {
        super(checkNotNull(context));
        this.context = context;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        frameListener = null;
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceState = SURFACE_NONE;
        previewState = PREVIEW_STOPPED;
        previewMode = PREVIEW_NO_CALLBACKS;
        // Zoom 100 and a 0x0 size mean 1x zoom and automatic preview size selection until the
        // setters change them.
        zoomRatio = 100;
        previewWidth = 0;
        previewHeight = 0;
    }

    /**
     * Scans cameras in index order and stops at the first whose facing matches; if none matches,
     * the info filled for the last camera is returned, and with no cameras it stays a fresh
     * CameraInfo.
     */
    private Camera.CameraInfo getCameraInfo(int facing) {
        int numberOfCameras = Camera.getNumberOfCameras();

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                break;
            }
        }

        return cameraInfo;
    }

    /**
     * Disabling always forces flash off; enabling switches to torch only when torch is not already
     * set and the device lists it, otherwise the mode is left unchanged.
     */
    private void setFlash(Camera.Parameters parameters, boolean enable) {
        if (!enable) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } else if (!Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
            List<String> list = parameters.getSupportedFlashModes();
            if (list != null && list.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
        }
    }

    /**
     * Clears both the continuous and the one-shot callback, since the mode decides which one may
     * be installed.
     */
    private void clearCallbacks(Camera camera) {
        camera.setPreviewCallback(null);
        camera.setOneShotPreviewCallback(null);
    }

    private void applyFlashMode(boolean enable) {
        // Flash changes apply only to a started preview; calls at other times are dropped, not
        // remembered.
        if (previewState == PREVIEW_STARTED) {
            Camera.Parameters parameters = camera.getParameters();
            setFlash(parameters, enable);
            camera.setParameters(parameters);
        }
    }

    private void startPreview() {
        checkNotNull(camera);
        checkArgument(previewState != PREVIEW_STARTED);

        // Size, zoom and focus mode go into one Parameters object applied by a single
        // setParameters; display orientation is set separately on the camera.
        Camera.Parameters parameters = camera.getParameters();

        setPreviewSize(parameters);
        setZoom(parameters);
        setFocusMode(parameters);
        camera.setParameters(parameters);
        setDisplayOrientation(camera);

        // Callbacks are installed before the display is attached and the preview starts.
        setPreviewCallback(camera);
        setAutoFocusMoveCallback(camera);

        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            // Failures are printed and not rethrown, so handleSurfaceState still records the
            // preview as started.
            e.printStackTrace();
        }
    }

    private void handleSurfaceState() {
        checkArgument(previewState != PREVIEW_STARTED);
        // Without a surface the request is parked in PREVIEW_WAIT_SURFACE; a destroyed surface
        // leaves the preview stopped; only a created surface starts it.
        switch (surfaceState) {
            case SURFACE_NONE:
                previewState = PREVIEW_WAIT_SURFACE;
                break;

            case SURFACE_CREATED:
                startPreview();
                previewState = PREVIEW_STARTED;
                break;

            case SURFACE_DESTROYED:
                previewState = PREVIEW_STOPPED;

                break;

            default:
                // Guava's checkNotNull(null, ...) throws NullPointerException with this message
                // for an unknown state.
                checkNotNull(null, "wrong surface state: " + surfaceState);
        }
    }

    private void updatePreviewCallback() {
        // Callbacks are swapped only on a started preview; otherwise the next startPreview picks
        // up the new mode.
        if (previewState == PREVIEW_STARTED) {
            clearCallbacks(camera);
            setPreviewCallback(camera);
        }
    }

    /**
     * Returns a new callback per call, or null without a listener; passing null to the camera
     * removes its callback.
     */
    private Camera.PreviewCallback getPreviewCallback() {
        if (frameListener != null) {
            return new PreviewFrameCallback(this);
        }
        return null;
    }

    private int getRotationDegrees() {
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        int rotation = ((android.support.v7.app.AppCompatActivity) context).getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Maps the display's rotation constant to degrees; any other value leaves 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        return degrees;
    }

    private void setAutoFocusMoveCallback(Camera camera) {
        camera.setAutoFocusMoveCallback(autoFocusCallback);
    }

    private void setDisplayOrientation(Camera camera) {
        int degrees = getRotationDegrees();

        Camera.CameraInfo cameraInfo = getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK);
        // Back-camera sensor angle minus display rotation, kept in 0..359; e.g. sensor 90 with
        // display 270 gives (90 - 270 + 360) % 360 = 180. The back-facing camera's info is used
        // here.
        int result = (cameraInfo.orientation - degrees + 360) % 360;

        camera.setDisplayOrientation(result);
    }

    private void setFocusMode(Camera.Parameters parameters) {
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        // Continuous video focus is used only when supported; otherwise the current focus mode
        // stays.
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
    }

    private void setPreviewCallback(Camera camera) {
        // Single mode arms a one-shot callback and continuous mode a per-frame one; no-callbacks
        // and unknown values install nothing.
        switch (previewMode) {
            case PREVIEW_NO_CALLBACKS:
                // Nothing to do
                break;

            case PREVIEW_SINGLE_CALLBACK:
                camera.setOneShotPreviewCallback(getPreviewCallback());
                break;

            case PREVIEW_CONTINUOUS_CALLBACK:
                camera.setPreviewCallback(getPreviewCallback());
                break;

            default:
                break;
        }
    }

    private void setPreviewSize(Camera.Parameters parameters) {
        final int optimumPreviewWidth = 640;

        // Dimensions from setPreviewDimensions are used as given when both are positive; otherwise
        // a supported size is chosen.
        if (previewWidth > 0 && previewHeight > 0) {
            parameters.setPreviewSize(previewWidth, previewHeight);

        } else {
            // pick the supported size whose width is closest to the optimum
            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size optimumSize = null;
            // A size is taken only when its width is strictly closer to 640, so on a tie the
            // earlier listed size wins; e.g. widths 480 and 800, both 160 off, give whichever
            // comes first.
            int widthDiff = 40960;
            for (int i = 0; i < supportedPreviewSizes.size(); i++) {
                Camera.Size current = supportedPreviewSizes.get(i);
                int sizeDiff = Math.abs(current.width - optimumPreviewWidth);
                if (sizeDiff < widthDiff) {
                    widthDiff = sizeDiff;
                    optimumSize = current;
                }
            }

            parameters.setPreviewSize(optimumSize.width, optimumSize.height);
        }
    }

    private void setZoom(Camera.Parameters parameters) {
        // Devices without zoom keep their current zoom.
        if (parameters.isZoomSupported()) {

            int maxZoom = parameters.getMaxZoom();
            List<Integer> zoomRatios = parameters.getZoomRatios();
            int minDiff = Integer.MAX_VALUE;
            int targetZoomStep = 0;
            // Walks zoom steps from 0 and stops once the distance to zoomRatio grows; e.g. ratios
            // 100, 150, 200 with zoomRatio 160 give distances 60, 10, 40, so step 1 is chosen.
            // Equal distances move on to the later step.
            for (int i = 0; i <= maxZoom; ++i) {
                int diff = zoomRatios.get(i) - zoomRatio;
                if (diff < 0) {
                    diff = -diff;
                }

                if (minDiff < diff) {
                    break;
                }

                targetZoomStep = i;
                minDiff = diff;
            }

            parameters.setZoom(targetZoomStep);
        }
    }

    public void resumePreview() {
        checkNotNull(camera);
        // Stopped or waiting previews go through handleSurfaceState; an already started preview
        // only checks that the surface still exists, throwing IllegalArgumentException otherwise.
        switch (previewState) {
            case PREVIEW_WAIT_SURFACE:
            case PREVIEW_STOPPED:
                handleSurfaceState();
                break;

            case PREVIEW_STARTED:
                checkArgument(surfaceState == SURFACE_CREATED, "preview state: " + previewState
                        + ", surface state: " + surfaceState);
                break;

            default:
                checkNotNull(null, "wrong preview state: " + previewState);
                break;
        }
    }

    /**
     * Takes effect at the next startPreview; zero or negative values fall back to automatic size
     * selection.
     */
    public void setPreviewDimensions(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /**
     * Must precede resumePreview, which requires a camera; the mode resets to no callbacks, so
     * frames flow only after setPreviewMode.
     */
    public void start(Camera camera, PreviewFrameListener callback) {
        this.camera = checkNotNull(camera);
        frameListener = checkNotNull(callback);
        previewMode = PREVIEW_NO_CALLBACKS;
    }

    public void setFlashOn(boolean enable) {
        applyFlashMode(enable);
    }

    public void stopPreview() {
        // Does nothing without a surface, without a camera, or when already stopped. The state is
        // set to stopped before the camera calls, and flash is forced off before stopping.
        if (surfaceHolder.getSurface() != null) {
            if (camera != null && previewState != PREVIEW_STOPPED) {
                previewState = PREVIEW_STOPPED;

                Camera.Parameters parameters = camera.getParameters();
                setFlash(parameters, false);
                camera.setParameters(parameters);

                try {
                    camera.stopPreview();
                    clearCallbacks(camera);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * After release, resumePreview fails its camera check until start is called again.
     */
    public void release() {
        stopPreview();
        camera = null;
        frameListener = null;
        previewMode = PREVIEW_NO_CALLBACKS;
    }

    public void setPreviewMode(int newPreviewMode) {
        // Repeating the current mode does nothing, which is why PreviewFrameCallback resets a used
        // one-shot mode so it can be armed again.
        if (previewMode != newPreviewMode) {
            previewMode = newPreviewMode;
            updatePreviewCallback();
        }
    }

    public void setZoomRatio(int zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        stopPreview();
        // Without a camera (before start or after release) the preview waits for the next start.
        if (camera != null) {
            resumePreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only records the surface; the preview starts from surfaceChanged, which follows
        // creation.
        surfaceState = SURFACE_CREATED;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Marked before stopPreview so that a later resumePreview leaves the preview stopped.
        surfaceState = SURFACE_DESTROYED;
        stopPreview();
    }
}
