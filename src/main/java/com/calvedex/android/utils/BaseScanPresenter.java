package com.calvedex.android.utils;

import android.support.v4.util.Pair;

import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.di.EventBus;

import java.util.List;

public abstract class BaseScanPresenter extends BaseController implements CameraListener {
    protected final PalmVerifyStore storage;
    protected rx.subscriptions.CompositeSubscription subscriptions;
    protected PalmAuthConfig settings;
    protected List<StorageRecord> items;
    protected EventBus frameBus;

    protected BaseScanPresenter(PalmVerifyStore storage) {
        this.storage = storage;
        subscriptions = new rx.subscriptions.CompositeSubscription();
        frameBus = getBus();
    }

    protected rx.Observable<Pair<StorageRecord, Integer>> buildPipeline(final boolean[] flags) {
        // Frames go from the bus through decode, subscribed on the main thread, DecodeMarker, a hop
        // to the computation scheduler, then matching.
        return frameBus.toObservable(byte[].class)
            .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .compose(PipelineFactory.buildDecodeTransform(flags, settings))
            .doOnNext(new DecodeMarker(this, flags))
            .observeOn(rx.schedulers.Schedulers.computation())
            .compose(PipelineFactory.buildMatchTransform(items, settings));
    }

    protected void setSettings(PalmAuthConfig settings) {
        this.settings = settings;
    }

    @Override public void onFrame(byte[] data, int width, int height) {
        // Buffer sizes are fixed by the first frame's size.
        PipelineFactory.configure(width, height);
        if (frameBus.hasObservers()) {
            // Submit the frame for processing
            frameBus.send(data);
        }
    }

    @Override public void onStart() {
        // Cancels prior subscriptions before subclasses start their pipeline.
        subscriptions.clear();
        startPipeline();
    }

    protected abstract void startPipeline();

    /**
     * Stores the loaded list first, then emits each record and recycles its palmId on the main
     * thread.
     */
    protected void subscribeResults() {
        rx.Subscription s = storage.getAllPalms()
          .doOnNext(new ItemStore(this))
          .flatMap(new ItemFlattener(this))
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new ItemRecycler(this));
        subscriptions.add(s);
    }
}
