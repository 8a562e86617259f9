/*
 * Presenter for the sample screen, built on BasePalmCapture. The constructor hands itself to the
 * view through onResult, so the fragment holds its presenter as soon as this object exists.
 * onResult prepares the feature extractor, loads the stored profile and copies its preview size
 * and zoom into the caller's PreviewSettings. Progress states are relayed unchanged to
 * onPreviewState, and unsubscribe clears the subscriptions.
 */
package com.calvedex.android.platform.MainActivity.sample;

import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.utils.BasePalmCapture;

import java.util.InputMismatchException;

import static com.google.common.base.Preconditions.checkNotNull;

public class SampleSubscriber extends BasePalmCapture implements SamplePresenter {

    private final SampleView view;
    private final String missingParamMessage = "Need Parameter passed into subscribe of" + this.getClass().getName();
    private PalmAuthConfig profile;

    public SampleSubscriber(SampleView sampleView, PalmVerifyStore store) {
        super(checkNotNull(store));

        view = checkNotNull(sampleView);
        // view is assigned before this escapes, so any callback from onResult already finds it
        // set.
        sampleView.onResult(this);
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    protected void onProgress(int state) {
        view.onPreviewState(state);
    }

    @Override
    public <T> void onResult(T param) {
        // A null argument also fails this instanceof test, so it throws InputMismatchException as
        // well.
        if(!(param instanceof PreviewSettings)){
            throw new InputMismatchException(missingParamMessage);
        }
        // Throws NullPointerException if context has not been set before onResult runs.
        featureExtractor.initialize(checkNotNull(context));
        profile = store.getProfile();
        setConfig(profile);
        ((PreviewSettings) param).previewHeight = profile.previewHeight;
        ((PreviewSettings) param).previewWidth = profile.previewWidth;
        ((PreviewSettings) param).zoomRatio = profile.zoom;
    }

    @Override
    public void onFrame(byte[] data, int frameWidth, int frameHeight) {
        super.onFrame(data, frameWidth, frameHeight);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
