/*
 * Presenter for the verify screen. It registers itself with the screen on construction. When the
 * screen hands it a PreviewParams, it loads the stored profile, copies the preview size and zoom
 * into the params, applies the settings and subscribes to results. startPipeline scores frames on
 * the io scheduler and delivers counts to a VerifySubscriber on the main thread. unsubscribe
 * releases the subscription of each stored record and then clears the subscription set.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

import com.google.common.base.Preconditions;
import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.BaseScanPresenter;
import com.calvedex.android.utils.PipelineFactory;
import com.calvedex.android.utils.rx.RxUtils;

import rx.Subscription;

import java.util.InputMismatchException;

public class VerifyPresenterImpl extends BaseScanPresenter implements VerifyPresenter {


    final VerifyScreen view;

    private PalmAuthConfig config;
    private final String errorMessage = "Need Parameter passed into subscribe of" + this.getClass().getName();

    public VerifyPresenterImpl(VerifyScreen view, PalmVerifyStore storage) {
        super(Preconditions.checkNotNull(storage));
        this.view = Preconditions.checkNotNull(view);
        // Hands this presenter to the screen, which stores it. PreviewFragment.onCreateView
        // requires that this has already happened.
        this.view.onResult(this);
    }

    @Override
    protected void subscribeResults() {
        super.subscribeResults();
    }


    /**
     * Releases every stored item and clears the subscriptions
     */
    @Override
    public void unsubscribe() {
        // A failure while unsubscribing one item is only logged, so subscriptions.clear() still runs.
        try {
            for (StorageRecord storageRecord : items) {
                RxUtils.unsubscribe(storageRecord.palmId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when releasing one of the records throws, because the catch above only logs
        // the exception.
        subscriptions.clear();
    }

    @Override
    public <T> void onResult(T result) {
        // Only a PreviewParams is accepted. Any other type, including null, throws
        // InputMismatchException.
        if (!(result instanceof PreviewParams)) {
            throw new InputMismatchException(errorMessage);
        }

        // The profile supplies the preview size and zoom that PreviewFragment.onStart applies to
        // the camera preview right after this call.
        config = storage.getProfile();
        ((PreviewParams) result).previewHeight = config.previewHeight;
        ((PreviewParams) result).previewWidth = config.previewWidth;
        ((PreviewParams) result).zoomRatio = config.zoom;

        setSettings(config);
        subscribeResults();
    }

    @Override
    public void onFrame(byte[] data, int width, int height) {
        super.onFrame(data, width, height);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds the frame pipeline and subscribes the verification result handler to it
     */
    @Override
    protected void startPipeline() {
        // One flags array goes to the pipeline builder, the score transform and the subscriber, so
        // all three share the same three entries.
        boolean[] flags = new boolean[]{false, false, true};
        Subscription subscription =
                buildPipeline(flags)
                        .observeOn(rx.schedulers.Schedulers.io())
                        .compose(PipelineFactory.buildScoreTransform(flags, storage, config))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new VerifySubscriber(this, flags));
        // Kept in subscriptions so that unsubscribe clears it when the fragment stops.
        subscriptions.add(subscription);
    }

}
