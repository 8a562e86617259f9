package com.calvedex.android.sdk.verify;

import com.google.common.base.Preconditions;
import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.utils.BaseScanPresenter;
import com.calvedex.android.utils.PipelineFactory;
import com.calvedex.android.utils.rx.RxUtils;

import f.Subscription;

import java.util.InputMismatchException;

public class VerifyPresenter extends BaseScanPresenter implements
		PreviewPresenter {
	final PreviewView view;
	private PalmAuthConfig config;
	/**
	 * getClass() here gives the runtime class, so subclasses report their own name.
	 */
	private final String errorMessage = "Need Parameter passed into subscribe of"
			+ getClass().getName();

	public VerifyPresenter(PreviewView view, PalmVerifyStore storage) {
		super(Preconditions.checkNotNull(storage));
		this.view = Preconditions.checkNotNull(view);
		this.view.setPresenter(this);
	}

	@Override
	public void createComponent() {
		try {
			// Errors while releasing streams are only logged, so the subscriptions below are still
			// cleared.
			for (StorageRecord item : items) {
				RxUtils.release(item.status);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		subscriptions.a();
	}

	@Override
	public <T> void onResult(T tParam) {
		// Only PreviewSettings is accepted; any other type throws instead of being ignored.
		if (!(tParam instanceof PreviewSettings)) {
			throw (new InputMismatchException(errorMessage));
		}
		// Config is stored for later use by the score transform in release().
		config = storage.getConfig();
		((PreviewSettings) tParam).previewHeight = config.previewHeight;
		((PreviewSettings) tParam).previewWidth = config.previewWidth;
		((PreviewSettings) tParam).zoomRatio = config.zoom;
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
	}

	@Override
	protected void release() {
		// The subscriber reads these flags in onCompleted; the pipeline receives the same array,
		// so its changes are visible there.
		boolean[] pipelineFlags = { false, false, true };
		Subscription result = buildPipeline(pipelineFlags).a(f.h.a_2.b())
				.a(PipelineFactory.buildScoreTransform(pipelineFlags, storage, config))
				.a(f.a.b.a_2.a())
				.b(new VerifySubscriber(this, pipelineFlags));
		subscriptions.a(result);
	}

	@Override
	protected void subscribeResults() {
		super.subscribeResults();
	}
}
