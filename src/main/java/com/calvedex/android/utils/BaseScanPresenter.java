package com.calvedex.android.utils;

import android.support.v4.g.n;

import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.bus.AppComponent;

import java.util.List;

public abstract class BaseScanPresenter extends BaseController implements CameraListener {
    protected final PalmVerifyStore storage;
    protected f.j.c_2 subscriptions;
    protected PalmAuthConfig settings;
    protected List<StorageRecord> items;
    protected AppComponent matcher;

    protected BaseScanPresenter(PalmVerifyStore storage) {
        this.storage = storage;
        subscriptions = new f.j.c_2();
        matcher = getComponent();
    }

    protected f.k<n<StorageRecord, Integer>> buildPipeline(final boolean[] flags) {
        // Frames go from the bus through decode on the a_2 scheduler, DecodeMarker, a hop to the
        // f.h scheduler, then matching.
        return matcher.toObservable(byte[].class)
            .b(f.a.b.a_2.a())
            .a(PipelineFactory.buildDecodeTransform(flags, settings))
            .a(new DecodeMarker(this, flags))
            .a(f.h.a_2.a())
            .a(PipelineFactory.buildMatchTransform(items, settings));
    }

    protected void setSettings(PalmAuthConfig settings) {
        this.settings = settings;
    }

    @Override public void onFrame(byte[] data, int width, int height) {
        // Buffer sizes are fixed by the first frame's size.
        PipelineFactory.configure(width, height);
        if (matcher.isReady()) {
            // Submit the frame for processing
            matcher.submit(data);
        }
    }

    @Override public void onStart() {
        // Cancels prior subscriptions before subclasses release their resources.
        subscriptions.a();
        release();
    }

    protected abstract void release();

    /**
     * Stores the loaded list first, then emits each record and recycles its status on the a_2
     * scheduler.
     */
    protected void subscribeResults() {
        f.z s = storage.c()
          .a(new ItemStore(this))
          .d(new ItemFlattener(this))
            .a(f.a.b.a_2.a())
              .b(new ItemRecycler(this));
        subscriptions.a(s);
    }
}
