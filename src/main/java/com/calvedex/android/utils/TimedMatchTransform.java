package com.calvedex.android.utils;

import android.support.v4.util.Pair;

import com.calvedex.android.model.PalmAuthConfig;

import java.util.concurrent.TimeUnit;

final class TimedMatchTransform implements rx.Observable.Transformer {
    final PalmAuthConfig settings;

    TimedMatchTransform(PalmAuthConfig settings) {
        this.settings = settings;
    }

    /**
     * Waits waitingPeriod ms, moves to the computation scheduler, samples at most one frame per
     * sampleTime ms, then checks each frame.
     */
    public rx.Observable<Pair<byte[], Boolean>> applyTiming(final rx.Observable<byte[]> ds) {
        return ds
        .skip(settings.waitingPeriod, TimeUnit.MILLISECONDS)
          .observeOn(rx.schedulers.Schedulers.computation())
          .sample(settings.sampleTime, TimeUnit.MILLISECONDS)
          .map(new MatchChecker(this));
    }

    public Object call(Object in) {
      return applyTiming((rx.Observable<byte[]>) in);
    }
}
