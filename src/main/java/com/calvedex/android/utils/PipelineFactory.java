/*
 * Builds the RxJava transforms for palm matching and search, and holds the state they share: the
 * current frame size and two feature engines. MatchChecker and RunMatchMapper read those static
 * fields directly, so configure must run before any frame reaches them; BaseScanPresenter.onFrame
 * calls it before each send. In buildPipeline the decode transform feeds the match transform; the
 * score transform takes match results, and the search transform groups PalmEntry lists for a
 * query.
 */
package com.calvedex.android.utils;

import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryList;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.palm.FeatureEngine;

import java.util.List;

/**
 * Factory holding rxjava transforms w/ associated configs.
 */
public class PipelineFactory {

    /**
     * Overwritten by every configure call; zero until the first one.
     */
    static int width = 0;
    static int height = 0;
    static FeatureEngine primaryEngine;
    static FeatureEngine secondaryEngine;

    public static rx.Observable.Transformer<android.support.v4.util.Pair<byte[], Boolean>,
                      android.support.v4.util.Pair<StorageRecord, Integer>> buildMatchTransform(final List<StorageRecord> items,
                                                                  final PalmAuthConfig config) {

        // Note the order: config first, then items.
        return new MatchStageTransform(config, items);
    }

    public static rx.Observable.Transformer<byte[],
                    android.support.v4.util.Pair<byte[], Boolean>> buildDecodeTransform(final boolean[] flags,
                                                                     final PalmAuthConfig config) {

        return new TimedMatchTransform(config);
    }

    public static rx.Observable.Transformer<android.support.v4.util.Pair<StorageRecord, Integer>,
                    Integer> buildScoreTransform(final boolean[] flags,
                                                 final PalmVerifyStore sink,
                                                 final PalmAuthConfig config) {

        // checkTimeout becomes the ms window of PipelineTransform's timed take.
        return new PipelineTransform(flags,
                                    sink,
                                    config.checkTimeout);
    }

    public static void configure(int width, int height) {
        PipelineFactory.width = width;
        PipelineFactory.height = height;
        // Engines are created once, at the size of the first configure call; later calls change
        // width and height only.
        if (primaryEngine == null) {
            primaryEngine = new FeatureEngine(PipelineFactory.width, PipelineFactory.height);
        }
        if (secondaryEngine == null) {
            secondaryEngine = new FeatureEngine(PipelineFactory.width, PipelineFactory.height);
        }
    }

    public static rx.Observable.Transformer<List<PalmEntry>,
            List<PalmEntryList>> buildSearchTransform(final String query) {
        return new SearchTransform(query);
    }
}
