/*
 * Static helpers shared by the start tests. They work on the Robolectric application, its
 * component's palm store and the main looper. launch() builds MainActivity from a launcher intent.
 * openGuide, swipePastLastPage, toSample and toQuestions build on one another, so each test can
 * begin at a later point of the first run. idle() advances the main looper by looper time alone.
 * waitFor and feedUntil also sleep in real time, so that work on other threads can finish.
 * content() returns the fragment in the content frame, and shows() and screenShows() search a view
 * tree for an exact text.
 */
package com.calvedex.android.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calvedex.android.PBApplication;
import com.calvedex.android.R;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.platform.MainActivity.MainActivity;
import com.calvedex.android.platform.MainActivity.sample.SampleFragment;
import com.calvedex.android.testing.PalmFrames;
import com.calvedex.android.verify.PalmVerifyStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives the first run as a user would: launcher start, welcome, guide, palm enrolment. */
final class StartFlow {
    private StartFlow() {
    }

    static PBApplication app() {
        return (PBApplication) RuntimeEnvironment.getApplication();
    }

    static PalmVerifyStore store() {
        return app().getComponent().getVerifyStore();
    }

    static List<StorageRecord> palms() {
        // Takes only the first list the store emits and blocks until it arrives, giving a snapshot
        // rather than a live view.
        return store().getAllPalms().take(1).toBlocking().first();
    }

    static void addBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera id 0 as back-facing with the shadow camera; the tests call this before
        // launch().
        ShadowCamera.addCameraInfo(0, info);
    }

    static void saveQuestion0() {
        // Writes Question0 only, with commit() so it is on disk before any activity reads it.
        app().getSharedPreferences("SecurityQuestions", Context.MODE_PRIVATE).edit()
                .putString("Question0", "What was the name of your first pet?").commit();
    }

    static MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), MainActivity.class);
        // setup() takes the activity through create, start, resume and visible, and idle() then
        // runs the work those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Advances the main looper clock by 50 ms and runs every task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles the main looper and waits for io()/computation() work until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of idle() plus a 10 ms sleep, about 10 s of real time at most. The
        // condition is checked once more afterwards, so a timeout ends in a failed assertion.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    static ViewPager openGuide(MainActivity activity) {
        activity.findViewById(R.id.begin_guide).performClick();
        idle();
        return (ViewPager) activity.findViewById(R.id.vp_guide);
    }

    /** Pages through the guide, then drags once more on the last page. */
    static void swipePastLastPage(ViewPager pager) {
        // Visits pages 1 to 3 one at a time, so page-change handling sees each page. This assumes
        // the pager starts on page 0.
        for (int i = 1; i < 4; i++) {
            pager.setCurrentItem(i, false);
            idle();
        }
        pager.beginFakeDrag();
        // A drag of -200 px on the last page pulls toward a page that does not exist, and that
        // drag is what takes the flow on from the guide.
        pager.fakeDragBy(-200);
        pager.endFakeDrag();
        idle();
    }

    /** Launcher start with a back camera, welcome page, guide, up to the enrolment screen. */
    static SampleFragment toSample() {
        addBackCamera();
        MainActivity activity = launch();
        swipePastLastPage(openGuide(activity));
        return (SampleFragment) content(activity);
    }

    static View overlay(SampleFragment sample) {
        android.view.ViewGroup container = sample.getView().findViewById(R.id.camera_preview);
        // The last child is drawn on top of the others, so it is the overlay the user sees and
        // taps.
        return container.getChildAt(container.getChildCount() - 1);
    }

    /** Hands camera frames to the enrolment screen, as the preview would, until the condition holds. */
    static void feedUntil(SampleFragment sample, byte[] frame, Callable<Boolean> condition) throws Exception {
        // Up to 600 frames with a 25 ms sleep after each, about 15 s of real time, then a final
        // check as in waitFor.
        for (int i = 0; i < 600 && !condition.call(); i++) {
            // Calls the fragment's frame handler directly with the PalmFrames size, so no camera
            // preview has to deliver frames.
            sample.onFrame(frame, PalmFrames.WIDTH, PalmFrames.HEIGHT);
            idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    /** True when the top overlay on the camera frame shows the given text. */
    static boolean shows(SampleFragment sample, int textRes) {
        return hasText(overlay(sample), sample.getString(textRes));
    }

    /**
     * Searches depth first and needs the whole text of a TextView to match, so a longer text that
     * only contains the target does not count.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView) {
            return text.equals(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first run up to the security questions: a palm enrolled and saved. */
    static MainActivity toQuestions() throws Exception {
        final SampleFragment sample = toSample();
        MainActivity activity = (MainActivity) sample.getActivity();
        startCapture(sample);
        // Uses palm(3) frames, then saves and waits until the store holds exactly one palm,
        // leaving the activity on the question screen.
        feedUntil(sample, PalmFrames.palm(3), () -> shows(sample, R.string.sample_success));
        sample.getView().findViewById(R.id.btn_sample_save).performClick();
        waitFor(() -> palms().size() == 1);
        return activity;
    }

    static boolean screenShows(MainActivity activity, String text) {
        return hasText(activity.getWindow().getDecorView(), text);
    }

    /** Start overlay tapped: capture runs. */
    static void startCapture(SampleFragment sample) {
        // A tap on the preview container itself starts capture, while overlay() returns the top
        // child for taps made later.
        sample.getView().findViewById(R.id.camera_preview).performClick();
        idle();
    }
}
