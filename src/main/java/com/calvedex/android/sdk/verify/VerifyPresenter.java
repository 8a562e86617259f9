/*
 * Drives palm verification for the preview screen on top of BaseScanPresenter. The constructor
 * registers itself with the view. onResult copies the stored profile's preview size and zoom into
 * the fragment's settings and subscribes to results. startPipeline builds an Rx chain that scores
 * frames on an io thread and reports them to a VerifySubscriber on the main thread. unsubscribe,
 * called when the fragment is hidden, drops the record streams and subscriptions.
 */
package com.calvedex.android.sdk.verify;

import com.google.common.base.Preconditions;
import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.utils.BaseScanPresenter;
import com.calvedex.android.utils.PipelineFactory;
import com.calvedex.android.utils.rx.RxUtils;

import rx.Subscription;

import java.util.InputMismatchException;

public class VerifyPresenter extends BaseScanPresenter implements
		PreviewPresenter {
	final PreviewView view;
	private PalmAuthConfig config;
	private final String errorMessage = "Need Parameter passed into subscribe of"
			+ getClass().getName();

	public VerifyPresenter(PreviewView view, PalmVerifyStore storage) {
		super(Preconditions.checkNotNull(storage));
		this.view = Preconditions.checkNotNull(view);
		// Handing itself to the view here is what lets the null check in PreviewFragment's
		// onCreateView pass, so this presenter must be built before the fragment's view.
		this.view.onResult(this);
	}

	@Override
	public void unsubscribe() {
		// Each record's palmId stream is unsubscribed through RxUtils; any exception is printed
		// and swallowed, so subscriptions.clear still runs.
		try {
			for (StorageRecord item : items) {
				RxUtils.unsubscribe(item.palmId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		subscriptions.clear();
	}

	@Override
	public <T> void onResult(T result) {
		if (!(result instanceof PreviewSettings)) {
			// Anything other than a PreviewSettings, null included, is rejected with
			// InputMismatchException.
			throw (new InputMismatchException(errorMessage));
		}
		// Config is stored for later use by the score transform in startPipeline().
		config = storage.getProfile();
		((PreviewSettings) result).previewHeight = config.previewHeight;
		((PreviewSettings) result).previewWidth = config.previewWidth;
		((PreviewSettings) result).zoomRatio = config.zoom;
		setSettings(config);
		subscribeResults();
	}

	@Override
	public void onFrame(byte[] frame, int width, int height) {
		super.onFrame(frame, width, height);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The clear above cancels a reload that onResult started when the preview was shown again
		// after help, so the records are loaded again for this capture.
		subscribeResults();
	}

	@Override
	protected void startPipeline() {
		// The same array goes to buildPipeline, the score transform and VerifySubscriber, so
		// whatever those stages leave in flags[0] and flags[1] decides what onCompleted shows.
		boolean[] pipelineFlags = { false, false, true };
		Subscription result = buildPipeline(pipelineFlags).observeOn(rx.schedulers.Schedulers.io())
				.compose(PipelineFactory.buildScoreTransform(pipelineFlags, storage, config))
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new VerifySubscriber(this, pipelineFlags));
		// Kept so that the clear in unsubscribe can drop it.
		subscriptions.add(result);
	}

	@Override
	protected void subscribeResults() {
		super.subscribeResults();
	}
}
