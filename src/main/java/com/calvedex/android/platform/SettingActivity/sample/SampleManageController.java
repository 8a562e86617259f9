/*
 * Controller for the sample management screen. Its constructor hands itself to the view through
 * onResult. The view then calls onResult(null), which loads the stored samples and pushes them to
 * the view. Deletion requests run as an RxJava chain whose subscription is held so that
 * unsubscribe can clear it.
 */
package com.calvedex.android.platform.SettingActivity.sample;

import static com.google.common.base.Preconditions.checkNotNull;

import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.BaseController;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.Subscription;

import java.util.InputMismatchException;
import java.util.List;

public class SampleManageController extends BaseController implements SampleDeleteListener {
	private final SampleManageView view;
	private CompositeSubscription subscriptions;
	/**
	 * Package-private so SampleListAction can reach deletePalms.
	 */
	final PalmVerifyStore sampleStore;
    private final String subscribeErrorMessage = "Need 'null' passed into subscribe of"+getClass().getName();
	public SampleManageController(SampleManageView view,
            PalmVerifyStore sampleStore) {
    	this.sampleStore = checkNotNull(sampleStore);
    	this.view =checkNotNull(view);
    	this.subscriptions = new CompositeSubscription();
    	this.view.onResult(this);
        
    }

	private void loadSamples() {
        // Blocks the calling thread until the store's stream emits its first list, and takes only
        // that one.
        List<StorageRecord> list = sampleStore.getAllPalms().take(1).toBlocking().first();
        view.showSamples(list);
		
	}


	@Override
	public void unsubscribe() {
		// Runs on the subscription holder on each unsubscribe call.
		subscriptions.clear();
	}

	@Override
	public <T> void onResult(T result) {
		 // Only null is accepted; any other value throws before anything loads.
		 if (result != null) {
	        throw new InputMismatchException(subscribeErrorMessage);
	    }
	    loadSamples();
	}

	@Override
	public void onSamplesDeleted(List<StorageRecord> samples) {
		// Deletion is subscribed to here; the subscription is kept in the holder so
		// unsubscribe can act on it.
		Subscription s = Observable.from(samples)
                .doOnNext(new SampleItemAction(this)).toList()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new SampleListAction(this));
        subscriptions.add(s);
	}
	

}
