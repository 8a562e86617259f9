package com.calvedex.android.utils;

import android.support.v4.g.n;

import com.calvedex.android.model.PalmAuthConfig;

import java.util.concurrent.TimeUnit;

final class TimedMatchTransform implements f.n {
    final PalmAuthConfig settings;

    TimedMatchTransform(PalmAuthConfig settings) {
        this.settings = settings;
    }

    /**
     * Waits waitingPeriod ms, moves to the f.h scheduler, samples at most one frame per sampleTime
     * ms, then checks each frame.
     */
    public f.k<n<byte[], Boolean>> applyTiming(final f.k<byte[]> ds) {
        return ds
        .d(settings.waitingPeriod, TimeUnit.MILLISECONDS)
          .a(f.h.a_2.a())
          .c(settings.sampleTime, TimeUnit.MILLISECONDS)
          .f(new MatchChecker(this));
    }

    public Object call(Object in) {
      return applyTiming((f.k<byte[]>) in);
    }
}
