package com.calvedex.android.verify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvedex.android.PBApplication;
import com.calvedex.android.R;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.testing.PalmFrames;
import com.calvedex.android.utils.BasePalmCapture;
import com.calvedex.android.utils.PreviewFrameListener;
import com.calvedex.android.utils.ScanLineView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Drives palm verification for the verify and SDK tests: enrolment through the capture code, the
 * security questions through the store, frames into a preview. Computation work (sampling, the
 * check time-out) runs on {@link #clock}; main-thread work runs as the looper is idled; io() work
 * gets real time in bounded waits.
 */
public final class VerifyFlow {
    public static final String[] QUESTIONS = {"Name of your first pet?", "Town you were born in?",
            "Street of your first school?"};
    public static final String[] ANSWERS = {"Rex", "Lyon", "Hill Road"};
    public static TestScheduler clock;

    private VerifyFlow() {
    }

    public static PBApplication app() {
        return (PBApplication) RuntimeEnvironment.getApplication();
    }

    public static PalmVerifyStore store() {
        return app().getComponent().getVerifyStore();
    }

    /** A new clock for each test, so that no stream of an earlier test runs on. */
    public static void useClock() {
        TestScheduler testClock = new TestScheduler();
        clock = testClock;
        RxJavaHooks.setOnComputationScheduler(s -> testClock);
    }

    public static void addBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** The first run's capture: the frame's template under the next palm id, saved as a record. */
    static final class Enrolment extends BasePalmCapture {
        Enrolment() {
            super(store());
            setConfig(store.getProfile());
        }

        @Override
        protected void onProgress(int stage) {
        }

        StorageRecord enrol(byte[] palm) {
            palmId = store.getNextPalmId();
            onFrame(palm, PalmFrames.WIDTH, PalmFrames.HEIGHT);
            currentPalm = buildPalm(palm);
            onStart(); // saves the palm on the main thread
            return currentPalm;
        }
    }

    public static StorageRecord enrol(long seed) throws Exception {
        StorageRecord palm = new Enrolment().enrol(PalmFrames.palm(seed));
        assertTrue(palm.featureCount > 0);
        until(() -> palms().size() == 1, 100);
        return palm;
    }

    public static List<StorageRecord> palms() {
        return store().getAllPalms().take(1).toBlocking().first();
    }

    public static void saveQuestions() throws Exception {
        store().saveSecurityAnswers(Arrays.asList(QUESTIONS), Arrays.asList(ANSWERS));
        until(() -> app().getSharedPreferences("SecurityQuestions", Context.MODE_PRIVATE)
                .getString("Answer2", null) != null, 1000);
    }

    public static String answerTo(String question) {
        return ANSWERS[Arrays.asList(QUESTIONS).indexOf(question)];
    }

    private static void step(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper in 10 ms steps, with a little real time for io(), until done holds. */
    public static void until(Callable<Boolean> done, long maxMs) throws Exception {
        for (long t = 0; t < maxMs && !done.call(); t += 10) {
            Thread.sleep(3);
            step(10);
        }
        assertTrue(done.call());
    }

    public static void pass(long ms) throws Exception {
        for (long t = 0; t < ms; t += 10) {
            Thread.sleep(3);
            step(10);
        }
    }

    /**
     * Hands the frame in once per sample period after the waiting period, as a camera would, until
     * the scan overlay goes (the preview stops then); each period leaves io() up to 100 ms real time.
     */
    public static <F extends Fragment & PreviewFrameListener> void feed(F preview, byte[] frame,
                                                                       int periods) throws Exception {
        clock.advanceTimeBy(store().getProfile().waitingPeriod, TimeUnit.MILLISECONDS);
        for (int i = 0; i < periods && overlay(preview.getView()) instanceof ScanLineView; i++) {
            preview.onFrame(frame, PalmFrames.WIDTH, PalmFrames.HEIGHT);
            clock.advanceTimeBy(store().getProfile().sampleTime, TimeUnit.MILLISECONDS);
            for (int j = 0; j < 10 && overlay(preview.getView()) instanceof ScanLineView; j++) {
                Thread.sleep(10);
                step(10);
            }
        }
    }

    /**
     * Hands the frame in every 30 ms, the camera's own rate, while the scan overlay shows (the
     * preview stops after it), and lets the clock run on for ms in all.
     */
    public static <F extends Fragment & PreviewFrameListener> void stream(F preview, byte[] frame,
                                                                         long ms) throws Exception {
        for (long t = 0; t < ms; t += 30) {
            if (overlay(preview.getView()) instanceof ScanLineView) {
                preview.onFrame(frame, PalmFrames.WIDTH, PalmFrames.HEIGHT);
            }
            clock.advanceTimeBy(30, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            step(10);
        }
    }

    /** Lets the check time run out. */
    public static void endCheckTime() {
        clock.advanceTimeBy(store().getProfile().checkTimeout, TimeUnit.MILLISECONDS);
    }

    /** The view shown over the camera preview. */
    public static View overlay(View fragmentView) {
        ViewGroup container = fragmentView.findViewById(R.id.camera_preview);
        return container.getChildAt(container.getChildCount() - 1);
    }

    /** Every text shown in the view and its children. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static boolean shows(View view, int stringId) {
        return view != null && text(view).contains(app().getString(stringId));
    }
}
