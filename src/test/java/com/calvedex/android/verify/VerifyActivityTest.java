/*
 * Runs VerifyActivity the way MainFragment starts it, with palms, questions, cameras and frames
 * set up through VerifyFlow and with the virtual clock from useClock() reset after each test. The
 * palm paths cover a match, a steady stream at the camera rate, a different palm that times out,
 * and an empty frame that shows the occupation state and the guide. The question paths open after
 * a timeout and check right, empty and wrong answers. The tests expect result code 16712193 on
 * every success, 16711939 after the no-camera dialog and 16712194 after back or up, along with a
 * "pvlog" bundle whose page_id tells the scan screen from the question screen.
 */
package com.calvedex.android.verify;

import static com.calvedex.android.verify.VerifyFlow.QUESTIONS;
import static com.calvedex.android.verify.VerifyFlow.addBackCamera;
import static com.calvedex.android.verify.VerifyFlow.answerTo;
import static com.calvedex.android.verify.VerifyFlow.app;
import static com.calvedex.android.verify.VerifyFlow.endCheckTime;
import static com.calvedex.android.verify.VerifyFlow.enrol;
import static com.calvedex.android.verify.VerifyFlow.feed;
import static com.calvedex.android.verify.VerifyFlow.overlay;
import static com.calvedex.android.verify.VerifyFlow.palms;
import static com.calvedex.android.verify.VerifyFlow.pass;
import static com.calvedex.android.verify.VerifyFlow.saveQuestions;
import static com.calvedex.android.verify.VerifyFlow.shows;
import static com.calvedex.android.verify.VerifyFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.mysafe.MySafeActivity.MySafeActivity;
import com.calvedex.android.platform.MainActivity.MainActivity;
import com.calvedex.android.platform.VerifyActivity.VerifyActivity;
import com.calvedex.android.platform.VerifyActivity.question.AnswerQuestionFragment;
import com.calvedex.android.start.NoCameraShadow;
import com.calvedex.android.testing.PalmFrames;
import com.calvedex.android.utils.ScanLineView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import rx.plugins.RxJavaHooks;

/** VerifyActivity as MainFragment starts it (request 0x8011, no extras), and opening My Safe. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoCameraShadow.class)
public class VerifyActivityTest {

    @Before
    public void setUp() {
        VerifyFlow.useClock();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /** Starts the screen and lets it reach the scan: stored palms loaded, the 800 ms intro run. */
    private static VerifyActivity start(Intent intent) throws Exception {
        VerifyActivity activity = Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
        Thread.sleep(200); // the stored palms are read on io()
        // Passing 900 leaves 100 beyond the 800 ms intro, so the scan has begun when start
        // returns.
        pass(900);
        return activity;
    }

    private static VerifyActivity start() throws Exception {
        return start(new Intent(app(), VerifyActivity.class));
    }

    private static View preview(VerifyActivity activity) {
        return activity.getPreviewFragment().getView();
    }

    private static void timeOut(VerifyActivity activity) throws Exception {
        // Ends the check window, then waits up to 1000 for the overlay to show the timeout text.
        endCheckTime();
        until(() -> shows(overlay(preview(activity)), R.string.verify_timeout_text), 1000);
    }

    private static View row(AnswerQuestionFragment questions, int i) {
        return ((ViewGroup) questions.getView().findViewById(R.id.question_container)).getChildAt(i);
    }

    private static String question(AnswerQuestionFragment questions, int i) {
        return ((TextView) row(questions, i).findViewById(R.id.question_content)).getText().toString();
    }

    /** Times the scan out, taps the question icon and waits for the two questions. */
    private static AnswerQuestionFragment openQuestions(VerifyActivity activity) throws Exception {
        timeOut(activity);
        RxJavaHooks.reset(); // the answers are checked on the real computation scheduler
        overlay(preview(activity)).findViewById(R.id.verify_question).performClick();
        AnswerQuestionFragment questions = activity.getQuestionFragment();
        // The second row's text filling in means both questions have been placed.
        until(() -> questions.getView() != null && !question(questions, 1).isEmpty(), 1000);
        return questions;
    }

    private static void submit(VerifyActivity activity, AnswerQuestionFragment questions,
                               String first, String second) throws Exception {
        ((EditText) row(questions, 0).findViewById(R.id.answer_content)).setText(first);
        ((EditText) row(questions, 1).findViewById(R.id.answer_content)).setText(second);
        shadowOf(activity).clickMenuItem(R.id.action_submit);
        // A short pass lets the answer check post its outcome; callers then poll for it with
        // until.
        pass(20);
    }

    private static void answerRight(VerifyActivity activity) throws Exception {
        AnswerQuestionFragment questions = openQuestions(activity);
        // answerTo supplies the right answer for each shown question text.
        submit(activity, questions, answerTo(question(questions, 0)), answerTo(question(questions, 1)));
        until(activity::isFinishing, 1000);
    }

    private static Bundle pvlog(VerifyActivity activity) {
        // pvlog travels in the result intent that is set before the activity finishes.
        return shadowOf(activity).getResultIntent().getBundleExtra("pvlog");
    }

    @Test
    public void enrolledPalmMatchesCountsTheMatchAndFinishesWithSuccess() throws Exception {
        addBackCamera();
        enrol(21);
        VerifyActivity activity = start();
        // At the start of a scan the overlay is the scan line and the top cover is hidden.
        assertTrue(overlay(preview(activity)) instanceof ScanLineView);
        assertEquals(View.INVISIBLE, preview(activity).findViewById(R.id.iv_verify_top).getVisibility());

        feed(activity.getPreviewFragment(), PalmFrames.palm(21), 6);

        // the success animation brings the cover back, then the screen ends
        until(() -> preview(activity).findViewById(R.id.iv_verify_top).getVisibility() == View.VISIBLE, 2000);
        until(activity::isFinishing, 3000);
        assertEquals(16712193, shadowOf(activity).getResultCode());
        // The match count may land after finishing, so it is polled rather than read once.
        until(() -> palms().get(0).matchCount > 0, 1000);
    }

    @Test
    public void framesAtTheCameraRateGiveOneSuccessAndOneRecordedMatch() throws Exception {
        addBackCamera();
        enrol(21);
        VerifyActivity activity = start();

        // Frames keep coming at the camera rate for 1500, far more than one match needs. The extra
        // pass(1000) after finishing lets any further match be recorded before the count is
        // checked to be exactly 1.
        VerifyFlow.stream(activity.getPreviewFragment(), PalmFrames.palm(21), 1500);

        until(activity::isFinishing, 3000);
        pass(1000);
        assertEquals(16712193, shadowOf(activity).getResultCode());
        assertEquals(1, palms().get(0).matchCount);
    }

    @Test
    public void differentPalmTimesOutAndATapRetries() throws Exception {
        addBackCamera();
        enrol(21);
        VerifyActivity activity = start();

        feed(activity.getPreviewFragment(), PalmFrames.palm(22), 6);
        timeOut(activity);
        // A mismatch records no match.
        assertEquals(0, palms().get(0).matchCount);

        // After a timeout, tapping the overlay starts a new scan instead of ending the screen.
        overlay(preview(activity)).performClick();
        pass(20);
        assertTrue(overlay(preview(activity)) instanceof ScanLineView);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void frameWithoutPalmShowsOccupationAndHelpOpensTheGuide() throws Exception {
        addBackCamera();
        enrol(21);
        VerifyActivity activity = start();

        feed(activity.getPreviewFragment(), PalmFrames.empty(), 6);
        endCheckTime();
        until(() -> shows(overlay(preview(activity)), R.string.verify_occupation_text), 1000);

        // Help hides the preview behind the guide fragment tagged "CalveDex-GuideFrag". Back then
        // brings the preview back, a tap rescans, and the enrolled palm succeeds.
        overlay(preview(activity)).findViewById(R.id.verify_help).performClick();
        pass(20);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("CalveDex-GuideFrag").isVisible());
        assertTrue(activity.getPreviewFragment().isHidden());

        activity.onBackPressed();
        pass(20);
        assertFalse(activity.getPreviewFragment().isHidden());
        overlay(preview(activity)).performClick();
        pass(20);
        assertTrue(overlay(preview(activity)) instanceof ScanLineView);
        VerifyFlow.stream(activity.getPreviewFragment(), PalmFrames.palm(21), 1500);
        until(activity::isFinishing, 3000);
        assertEquals(16712193, shadowOf(activity).getResultCode());
    }

    @Test
    public void noCameraShowsTheDialogThatEndsWith16711939() throws Exception {
        // No back camera is added here, so the screen raises the no-camera dialog.
        VerifyActivity activity = start();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app().getString(R.string.text_dia_no_camera), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(20);
        assertTrue(activity.isFinishing());
        assertEquals(16711939, shadowOf(activity).getResultCode());
    }

    @Test
    public void rightAnswersToTwoOfTheThreeQuestionsFinishWithSuccess() throws Exception {
        addBackCamera();
        saveQuestions();
        VerifyActivity activity = start();
        AnswerQuestionFragment questions = openQuestions(activity);
        assertTrue(activity.getPreviewFragment().isHidden());
        String first = question(questions, 0);
        String second = question(questions, 1);
        // The two shown questions differ, and both come from QUESTIONS.
        assertNotEquals(first, second);
        assertTrue(Arrays.asList(QUESTIONS).containsAll(Arrays.asList(first, second)));

        submit(activity, questions, answerTo(first), answerTo(second));

        until(activity::isFinishing, 1000);
        assertEquals(16712193, shadowOf(activity).getResultCode());
        // Success from the question screen carries page_id 1003 and htag 21000, while up from the
        // same screen carries htag 20000.
        assertEquals(1003, pvlog(activity).getInt("page_id"));
        assertEquals(21000, pvlog(activity).getInt("htag"));
    }

    @Test
    public void emptyOrOneWrongAnswerShowsItsMessageAndStays() throws Exception {
        addBackCamera();
        saveQuestions();
        VerifyActivity activity = start();
        AnswerQuestionFragment questions = openQuestions(activity);
        String first = answerTo(question(questions, 0));
        View screen = activity.getWindow().getDecorView();

        // An empty second answer brings the info_answer_question message.
        submit(activity, questions, first, "");
        until(() -> shows(screen, R.string.info_answer_question), 500);

        // the first answer is right: the second must be checked too
        submit(activity, questions, first, "Paris");
        until(() -> shows(screen, R.string.info_wrong_answer), 1000);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAndUpOnTheQuestionScreenReturn16712194WithPvlog() throws Exception {
        addBackCamera();
        saveQuestions();
        VerifyActivity scanning = start();
        // Back during the scan gives the same code as up on the question screen, but with page_id
        // 1002 instead of 1003.
        scanning.onBackPressed();
        assertTrue(scanning.isFinishing());
        assertEquals(16712194, shadowOf(scanning).getResultCode());
        assertEquals(1002, pvlog(scanning).getInt("page_id"));

        VerifyActivity answering = start();
        openQuestions(answering);
        shadowOf(answering).clickMenuItem(android.R.id.home);
        assertTrue(answering.isFinishing());
        assertEquals(16712194, shadowOf(answering).getResultCode());
        assertEquals(1003, pvlog(answering).getInt("page_id"));
        assertEquals(20000, pvlog(answering).getInt("htag"));
    }

    @Test
    public void mySafeOpensOnlyAfterVerificationSucceeds() throws Exception {
        addBackCamera();
        saveQuestions();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Lets the launcher start settle before the My Safe tile is tapped.
        pass(50);

        // With no verification on record, the first tap makes MainActivity start VerifyActivity
        // for a result.
        main.findViewById(R.id.app_mysafe).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VerifyActivity.class.getName(), request.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, because a request started from a support-library
        // fragment carries the fragment's index above them.
        assertEquals(0x8011, request.requestCode & 0xffff);
        // The launch also sits in the plain list of started activities; taking it off and finding
        // nothing left shows that only VerifyActivity was started.
        shadowOf(main).getNextStartedActivity();
        assertNull(shadowOf(main).peekNextStartedActivity());

        // The screen is started with the intent MainActivity sent and is then answered correctly.
        VerifyActivity verify = start(request.intent);
        answerRight(verify);
        // Hands VerifyActivity's result code and intent back to MainActivity, which then opens
        // MySafeActivity.
        shadowOf(main).receiveResult(request.intent, shadowOf(verify).getResultCode(),
                shadowOf(verify).getResultIntent());
        pass(20);
        assertEquals(MySafeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // while a verification holds, My Safe opens straight away
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putInt(app().getString(R.string.key_valid_time), 5).commit();
        main.findViewById(R.id.app_mysafe).performClick();
        assertEquals(MySafeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
