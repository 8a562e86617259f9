package com.calvedex.android.platform.SettingActivity.sample;

import com.google.common.base.Preconditions;
import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.utils.BasePalmCapture;
import com.calvedex.android.verify.PalmVerifyStore;

import java.util.InputMismatchException;

/**
 * Presenter of palm sample capturing.
 */
public class SamplePresenterImpl extends BasePalmCapture implements SamplePresenter {

    private final SampleScreen view;
    private PalmAuthConfig settings;
    private final String message = "Need 'null' passed into subscribe of" + getClass().getName();

    /**
     * Initialize the presenter with its view for later updates.
     *
     * @param view the view that receives this presenter.
     */
    public SamplePresenterImpl(SampleScreen view, PalmVerifyStore repository) {
        // The store is checked for null before it is passed to the base capture class.
        super(Preconditions.checkNotNull(repository));
        this.view = Preconditions.checkNotNull(view);
        // Registers this presenter with the view, so the fragment's presenter is set during
        // construction.
        view.onResult(this);
    }

//region Implementation of SamplePresenter

    @Override
    public void unsubscribe() {
        // Clears the subscriptions held by the base class.
        subscriptions.clear();
    }

    @Override
    protected void onProgress(int progress) {
        // The view reacts only to stages 10 and 20.
        view.showStage(progress);
    }

    /**
     * Sample capture begins with camera configuration:
     * width and height of the preview and zooming ratio.
     *
     * @param result configuration of the camera, filled in from the stored profile.
     * @param <T>    type of the argument
     * @throws java.util.InputMismatchException if result is not a {@link CameraConfig}
     */
    @Override
    public <T> void onResult(T result) {
        // Rejects null as well as any object that is not a CameraConfig.
        if (!(result instanceof CameraConfig)) {
            throw new InputMismatchException(message);
        }

        // Needs setContext to have run first, or checkNotNull throws.
        featureExtractor.initialize(Preconditions.checkNotNull(context));
        settings = store.getProfile();
        // The profile values are copied into the caller's object, which the fragment reads right
        // after this returns.
        setConfig(settings);

        ((CameraConfig) result).previewHeight = settings.previewHeight;
        ((CameraConfig) result).previewWidth = settings.previewWidth;
        ((CameraConfig) result).zoomRatio = settings.zoom;
    }

//endregion

    @Override
    public void onFrame(byte[] data, int width, int height) {
        super.onFrame(data, width, height);
    }

//region Override Actions

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

//endregion
}
