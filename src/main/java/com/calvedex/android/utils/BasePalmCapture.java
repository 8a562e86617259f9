/*
 * Base for palm capture controllers: camera frames arrive through onFrame and are posted on an
 * event bus. An Rx pipeline started in onStop consumes the frames, running decode and abort checks
 * on the main thread, chunk processing on a computation thread, and result handling back on the
 * main thread. A three-slot boolean array is shared by the timeout timer and the pipeline stages
 * of one run. setConfig must be called before startPipeline or buildPalm, since both read config.
 * onStart passes currentPalm to the store, and onStop cancels the previous run, starts a new one
 * and takes the next palm id from the store.
 */
package com.calvedex.android.utils;

import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.di.EventBus;
import com.calvedex.android.utils.feature.FrameBuffer;
import com.calvedex.android.utils.feature.RxUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePalmCapture extends BaseController implements CameraCallback {
  /**
   * Static, so one buffer is shared by every instance; it is created at the first frame's size and
   * not recreated for later sizes.
   */
  protected static FrameBuffer buffer;
  protected RxUtils featureExtractor;
  protected final PalmVerifyStore store;
  protected int width;
  protected int height;
  protected PalmAuthConfig config;
  /**
   * Holds both the timeout timer and the frame pipeline, so the clear() in onStop cancels them
   * together.
   */
  protected CompositeSubscription subscriptions;
  protected StorageRecord currentPalm = null;
  protected int palmId;

  private EventBus frameSource;

  protected BasePalmCapture(PalmVerifyStore store) {
    this.store = store;

    subscriptions = new CompositeSubscription();
    featureExtractor = new RxUtils();
    frameSource = getBus();
  }

  /**
   * The palm id is used as the palmId and in the name, for example "Palm7".
   */
  protected StorageRecord buildPalm(byte[] frame) {
    final StorageRecord ret = new StorageRecord();
    ret.palmId = palmId;
    ret.name = "Palm" + String.valueOf(palmId);
    ret.time = System.currentTimeMillis();
    // Uses width and height from the latest onFrame call, so a frame must have arrived first;
    // config.minPalmFeature is passed to the extractor as its minimum.
    ret.featureCount = featureExtractor.extractFeature(frame, width, height, palmId, config.minPalmFeature);
    ret.matchCount = 0;
    return ret;
  }
  
  protected abstract void onProgress(int timeLeft);

  protected void setConfig(final PalmAuthConfig config) {
    this.config = config;
  }

  @Override
  public void onFrame(byte[] frame, int width, int height) {

    PipelineFactory.configure(width, height);

    // Frames are posted only while something subscribes to the bus, such as the pipeline from
    // startPipeline; otherwise they go nowhere.
    if (frameSource.hasObservers()) {
      frameSource.send(frame);
    }

    if (buffer == null) {
      buffer = new FrameBuffer(width, height);
    }

    this.width = width;
    this.height = height;
  }

  @Override
  public void onStart() {
    // A null currentPalm still passes through but is skipped by PalmSaveAction, so nothing is
    // saved.
    Observable.just(currentPalm)
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe(new PalmSaveAction(this));
  }

  @Override
  public void onStop() {
    // Unsubscribes the previous timer and pipeline first, so the old run stops before the new one
    // subscribes to the bus.
    subscriptions.clear();

    startPipeline();

    // The new id is taken after the pipeline starts; buildPalm tags and names records with it.
    palmId = store.getNextPalmId();
  }

  protected void startPipeline(){
    // Slots shared with the decode transform, AbortCheck and FrameResultHandler for this run;
    // TimeoutAction sets index 2 when the timer fires.
    final boolean[] stateFlags = new boolean[]{false, false, false};
    // Fires once after config.occupationTime milliseconds, for example 3000 with the stored
    // default.
    final Subscription timeoutSubscription = Observable.timer(config.occupationTime, TimeUnit.MILLISECONDS)
      .subscribe(new TimeoutAction(this, stateFlags));

    subscriptions.add(timeoutSubscription);

    // AbortCheck ends the stream when it returns false; onBackpressureDrop makes frames be dropped
    // rather than queued once the computation stage falls behind, and FailureFilter discards
    // mapped results before they reach the handler.
    final Subscription palmSubscription = frameSource.toObservable(byte[].class)
      .subscribeOn(AndroidSchedulers.mainThread())
      .compose(PipelineFactory.buildDecodeTransform(stateFlags, config))
      .observeOn(AndroidSchedulers.mainThread())
      .takeWhile(new AbortCheck(this, stateFlags))
      .onBackpressureDrop()
      .observeOn(Schedulers.computation())
      .map(new ChunkProcessor(this))
      .filter(new FailureFilter(this))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new FrameResultHandler(this, stateFlags));

    subscriptions.add(palmSubscription);
  }
}
