/*
 * Drives palm enrolment and verification through the presenters with synthetic frames from
 * PalmFrames. Capture records each progress stage it is told of, and Scan builds the pipeline with
 * the score transform over one shared flags array and collects the emitted results. setUp swaps
 * the computation scheduler for a TestScheduler, so sample periods, waiting periods and timeouts
 * pass only when the test advances it, while io() work such as loading stored palms runs on real
 * threads. enrol() stores a palm that the verify() tests then scan against: the same seed matches,
 * and another seed or an empty frame does not.
 */
package com.calvedex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvedex.android.PBApplication;
import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.testing.PalmFrames;
import com.calvedex.android.verify.PalmVerifyStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Palm capture and verification through the pipeline presenters (BasePalmCapture,
 * BaseScanPresenter) and PipelineFactory's transforms, with the store's default profile. The
 * computation scheduler runs on a virtual clock; main-thread work runs when the looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public class PalmPipelineTest {
    private static final int W = PalmFrames.WIDTH;
    private static final int H = PalmFrames.HEIGHT;

    private final TestScheduler clock = new TestScheduler();
    private PalmVerifyStore store;
    private PalmAuthConfig config;

    static class Capture extends BasePalmCapture {
        final List<Integer> progress = new ArrayList<>();

        Capture(PalmVerifyStore store, PalmAuthConfig config) {
            super(store);
            setConfig(config);
        }

        @Override
        protected void onProgress(int stage) {
            progress.add(stage);
        }
    }

    static class Scan extends BaseScanPresenter {
        /**
         * One array is handed to both buildPipeline and the score transform, so both of them and
         * the test see the same values. The tests read index 0 after an empty frame and index 1
         * after a match.
         */
        final boolean[] flags = {false, false, true};
        final List<Integer> results = new ArrayList<>();
        boolean completed;

        Scan(PalmVerifyStore store, PalmAuthConfig config) {
            super(store);
            setSettings(config);
        }

        @Override
        protected void startPipeline() {
            subscriptions.add(buildPipeline(flags)
                    .compose(PipelineFactory.buildScoreTransform(flags, storage, settings))
                    .subscribe(results::add, Throwable::printStackTrace, () -> completed = true));
        }
    }

    @Before
    public void setUp() {
        // Every use of the computation scheduler gets this virtual clock until tearDown resets the
        // hooks.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        store = ((PBApplication) RuntimeEnvironment.getApplication()).getComponent().getVerifyStore();
        config = store.getProfile();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the frame in once per sample period, letting both the clock and the main thread run. */
    private void feed(PreviewFrameListener camera, byte[] frame, int periods) {
        for (int i = 0; i < periods; i++) {
            camera.onFrame(frame, W, H);
            // Each step follows the work across threads: advancing the clock fires the period's
            // timers, idling runs what they post to the main thread, triggerActions runs what that
            // scheduled for now, and a last idle delivers it.
            clock.advanceTimeBy(config.sampleTime, TimeUnit.MILLISECONDS);
            idle();
            clock.triggerActions();
            idle();
        }
    }

    private Capture startCapture() {
        Capture capture = new Capture(store, config);
        capture.onStop(); // starts the capture pipeline
        idle();
        // Moves the virtual clock past config.waitingPeriod before the first frame is fed.
        clock.advanceTimeBy(config.waitingPeriod, TimeUnit.MILLISECONDS);
        return capture;
    }

    private StorageRecord enrol(long seed) {
        Capture capture = startCapture();
        feed(capture::onFrame, PalmFrames.palm(seed), 5);
        // Stage 10 must be reported before onStart() stores the capture.
        assertTrue(capture.progress.contains(10));
        capture.onStart(); // saves the captured palm
        idle();
        return capture.currentPalm;
    }

    private Scan verify(byte[] frame) throws InterruptedException {
        Scan scan = new Scan(store, config);
        scan.subscribeResults();
        // Only the computation scheduler is virtual, so stored palms arrive from a real thread;
        // this waits up to 300 × 10 ms for them.
        for (int i = 0; i < 300 && scan.items == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull("stored palms never loaded", scan.items);
        Thread.sleep(20);
        idle(); // templates of the stored palms are loaded on the main thread
        scan.onStart();
        idle();
        clock.advanceTimeBy(config.waitingPeriod, TimeUnit.MILLISECONDS);
        feed(scan::onFrame, frame, 6);
        // Moving past checkTimeout ends the check window, which the tests see as completed being
        // set.
        clock.advanceTimeBy(config.checkTimeout, TimeUnit.MILLISECONDS);
        return scan;
    }

    @Test
    public void capturedPalmIsSavedUnderTheNextPalmId() {
        StorageRecord palm = enrol(11);

        // In a fresh store the first capture gets palmId 2 and the name "Palm" followed by that
        // id.
        assertEquals(2, palm.palmId);
        assertEquals("Palm2", palm.name);
        assertTrue(palm.featureCount >= config.minPalmFeature);
        List<StorageRecord> rows = store.getAllPalms().take(1).toBlocking().first();
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).palmId);
        assertEquals(palm.featureCount, rows.get(0).featureCount);
    }

    @Test
    public void captureWithoutPalmAfterOccupationTimeReportsOccupationAndStops() {
        Capture capture = startCapture();
        feed(capture::onFrame, PalmFrames.empty(), 3);
        // Before the occupation time an empty frame is only skipped.
        assertEquals(Arrays.asList(), capture.progress);

        // Jumping past occupationTime makes the next empty frames report stage 20. The palm frames
        // after that add no stage and store nothing.
        clock.advanceTimeBy(config.occupationTime, TimeUnit.MILLISECONDS);
        feed(capture::onFrame, PalmFrames.empty(), 2);
        feed(capture::onFrame, PalmFrames.palm(11), 3);

        assertEquals(Arrays.asList(20), capture.progress);
        assertEquals(null, capture.currentPalm);
    }

    @Test
    public void enrolledPalmMatchesAndItsMatchCountIsSaved() throws InterruptedException {
        enrol(21);

        Scan scan = verify(PalmFrames.palm(21));

        assertFalse(scan.results.isEmpty());
        assertEquals(Integer.valueOf(10), scan.results.get(0));
        assertTrue(scan.flags[1]);
        assertTrue(scan.completed);
        StorageRecord row = store.getAllPalms().take(1).toBlocking().first().get(0);
        // The stored matchCount equals the number of results emitted, which here is at least one.
        assertEquals(scan.results.size(), row.matchCount);
    }

    @Test
    public void differentPalmDoesNotMatch() throws InterruptedException {
        enrol(21);

        Scan scan = verify(PalmFrames.palm(22));

        assertEquals(Arrays.asList(), scan.results);
        assertTrue(scan.completed);
        assertFalse(scan.flags[1]);
        assertFalse(scan.flags[0]);
    }

    @Test
    public void frameWithoutPalmIsFlaggedAsOccupationAndDoesNotMatch() throws InterruptedException {
        enrol(21);

        Scan scan = verify(PalmFrames.empty());

        assertEquals(Arrays.asList(), scan.results);
        assertTrue(scan.completed);
        assertTrue(scan.flags[0]);
    }
}
