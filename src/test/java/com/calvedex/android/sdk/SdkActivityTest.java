/*
 * Drives SDKActivity as another app would start it for a result, using VerifyFlow helpers. Those
 * helpers control the clock, enrol palms, save security questions, add a camera, feed or stream
 * camera frames and read the preview overlay. Each test ends by reading the result code the
 * activity finishes with and comparing it with an entry of ResultCodes.codes. A camera exists only
 * when addBackCamera() is called, and questions exist only after saveQuestions(), so leaving
 * either out reaches a different exit.
 */
package com.calvedex.android.sdk;

import static com.calvedex.android.verify.VerifyFlow.addBackCamera;
import static com.calvedex.android.verify.VerifyFlow.app;
import static com.calvedex.android.verify.VerifyFlow.endCheckTime;
import static com.calvedex.android.verify.VerifyFlow.enrol;
import static com.calvedex.android.verify.VerifyFlow.feed;
import static com.calvedex.android.verify.VerifyFlow.overlay;
import static com.calvedex.android.verify.VerifyFlow.pass;
import static com.calvedex.android.verify.VerifyFlow.saveQuestions;
import static com.calvedex.android.verify.VerifyFlow.shows;
import static com.calvedex.android.verify.VerifyFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.calvedex.android.R;
import com.calvedex.android.start.NoCameraShadow;
import com.calvedex.android.testing.PalmFrames;
import com.calvedex.android.utils.ScanLineView;
import com.calvedex.android.verify.VerifyFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import rx.plugins.RxJavaHooks;

/** SDKActivity as another app starts it for a result, with the caller's extras. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoCameraShadow.class)
public class SdkActivityTest {
    /**
     * Reassigned by every start(), so a second start in one test drives only the newer activity.
     */
    private ActivityController<SDKActivity> controller;

    @Before
    public void setUp() {
        VerifyFlow.useClock();
    }

    @After
    public void tearDown() {
        // Clears every RxJava hook after each test, so scheduler changes made while it ran cannot
        // leak into the next one.
        RxJavaHooks.reset();
    }

    private SDKActivity start() throws Exception {
        // The caller's extras as another app sends them; the activity reads them from this intent.
        Intent intent = new Intent(app(), SDKActivity.class)
                .putExtra("app_id", "4711")
                .putExtra("pkg_name", "org.example.caller")
                .putExtra("time_stamp", "1766059200000")
                .putExtra("api_version", "1")
                .putExtra("os", 1);
        controller = Robolectric.buildActivity(SDKActivity.class, intent).setup();
        Thread.sleep(200); // the stored palms are read on io()
        // After the palms have loaded, 900 ms are passed through VerifyFlow so the screen has
        // settled into scanning before the test acts.
        pass(900);
        return controller.get();
    }

    private static View preview(SDKActivity activity) {
        // The overlay helpers search inside this view to find what the preview currently shows.
        return activity.getPreviewFragment().getView();
    }

    @Test
    public void enrolledPalmAnswersTheSuccessCode() throws Exception {
        addBackCamera();
        saveQuestions();
        enrol(21);
        SDKActivity activity = start();
        // On a normal start the preview shows with the scan line and the guide stays hidden.
        assertFalse(activity.getPreviewFragment().isHidden());
        assertTrue(activity.getGuideFragment().isHidden());
        assertTrue(overlay(preview(activity)) instanceof ScanLineView);

        // Six frames of the enrolled palm 21 are enough for a match, and the activity finishes
        // with the success code.
        feed(activity.getPreviewFragment(), PalmFrames.palm(21), 6);

        until(activity::isFinishing, 3000);
        assertEquals(ResultCodes.codes[0], shadowOf(activity).getResultCode());
    }

    @Test
    public void differentPalmTimesOutAndTheThirdTimeoutAnswersCode4() throws Exception {
        addBackCamera();
        saveQuestions();
        enrol(21);
        SDKActivity activity = start();
        // Palm 22 differs from the enrolled palm 21. Ending the check time forces a timeout, whose
        // overlay keeps the question view GONE; tapping it resumes scanning. The third timeout
        // ends the activity with code 4 instead of another overlay.
        for (int capture = 1; capture <= 2; capture++) {
            feed(activity.getPreviewFragment(), PalmFrames.palm(22), 3);
            endCheckTime();
            until(() -> shows(overlay(preview(activity)), R.string.verify_timeout_text), 1000);
            assertEquals(View.GONE, overlay(preview(activity)).findViewById(R.id.verify_question).getVisibility());
            overlay(preview(activity)).performClick();
            pass(20);
            assertTrue(overlay(preview(activity)) instanceof ScanLineView);
        }
        feed(activity.getPreviewFragment(), PalmFrames.palm(22), 3);
        endCheckTime();

        until(activity::isFinishing, 1000);
        assertEquals(ResultCodes.codes[4], shadowOf(activity).getResultCode());
    }

    @Test
    public void afterTheGuideFromHelpTheEnrolledPalmMatchesOnce() throws Exception {
        addBackCamera();
        saveQuestions();
        enrol(21);
        SDKActivity activity = start();
        // Empty frames end in the occupation message, whose help link opens the guide.
        feed(activity.getPreviewFragment(), PalmFrames.empty(), 3);
        endCheckTime();
        until(() -> shows(overlay(preview(activity)), R.string.verify_occupation_text), 1000);

        overlay(preview(activity)).findViewById(R.id.verify_help).performClick();
        pass(20);
        assertTrue(activity.getPreviewFragment().isHidden());
        assertFalse(activity.getGuideFragment().isHidden());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_guide);
        // Pages 1 to 3 are visited, then a drag of -200 px past the last page closes the guide and
        // returns to scanning without finishing.
        for (int i = 1; i < 4; i++) {
            pager.setCurrentItem(i, false);
            pass(20);
        }
        pager.beginFakeDrag();
        pager.fakeDragBy(-200);
        pager.endFakeDrag();
        pass(20);

        assertTrue(activity.getGuideFragment().isHidden());
        assertFalse(activity.getPreviewFragment().isHidden());
        assertTrue(overlay(preview(activity)) instanceof ScanLineView);
        assertFalse(activity.isFinishing());

        // Streaming the enrolled palm then matches exactly once: the stored palm's match count
        // becomes 1.
        VerifyFlow.stream(activity.getPreviewFragment(), PalmFrames.palm(21), 1500);
        until(activity::isFinishing, 3000);
        assertEquals(ResultCodes.codes[0], shadowOf(activity).getResultCode());
        assertEquals(1, VerifyFlow.palms().get(0).matchCount);
    }

    @Test
    public void appNotSetUpAnswersCode9AtOnce() throws Exception {
        addBackCamera();
        // Without saved security questions the activity finishes during start with code 9, before
        // any frame is fed.
        SDKActivity activity = start();

        assertTrue(activity.isFinishing());
        assertEquals(ResultCodes.codes[9], shadowOf(activity).getResultCode());
    }

    @Test
    public void noCameraDialogAnswersCode18() throws Exception {
        saveQuestions();
        // Questions are saved but no camera is added, so the activity shows the no-camera dialog;
        // its positive button finishes with code 18.
        SDKActivity activity = start();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.text_dia_no_camera), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(20);
        assertTrue(activity.isFinishing());
        assertEquals(ResultCodes.codes[18], shadowOf(activity).getResultCode());
    }

    @Test
    public void backAndPauseEndWithACancel() throws Exception {
        addBackCamera();
        saveQuestions();
        SDKActivity back = start();
        // The key event and onBackPressed are both delivered; the activity finishes with a cancel
        // that still carries a pvlog bundle.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertNotNull(shadowOf(back).getResultIntent().getBundleExtra("pvlog"));

        SDKActivity paused = start();
        // Pausing alone finishes this activity with a cancel, unlike the settings screen, which
        // survives a pause.
        controller.pause();
        assertTrue(paused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paused).getResultCode());
        // a match that arrives after the screen is gone changes nothing
        controller.stop().destroy();
        // Loading is triggered and 1.6 s passed after destroy; the result code stays a cancel.
        paused.getPreviewFragment().showLoading();
        pass(1600);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paused).getResultCode());
    }
}
