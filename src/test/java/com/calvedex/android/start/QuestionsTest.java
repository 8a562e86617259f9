/*
 * Drives the security question screen that follows palm enrolment. Each of the three slots opens
 * the full question list, and tapping an entry returns to the slots with that question filled in.
 * Questions already picked drop out of the list offered for later slots. A full submit stores
 * three questions and three answers that CryptoUtils.verify accepts, then shows the main fragment.
 * A submit with one slot still unpicked shows a message and stores nothing. The tall screen
 * qualifier leaves room for every row to be laid out as a RecyclerView child, which the helpers
 * rely on when they read rows by child index.
 */
package com.calvedex.android.start;

import static com.calvedex.android.start.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.platform.MainActivity.MainActivity;
import com.calvedex.android.platform.MainActivity.MainFragment;
import com.calvedex.android.platform.MainActivity.presenter.AllQuestionFragment;
import com.calvedex.android.platform.MainActivity.presenter.SetQuestionFragment;
import com.calvedex.android.utils.CryptoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 4: three security questions picked from the list, answered and submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class QuestionsTest {

    /**
     * Idles first so that the last fragment switch and the adapter layout have run, then reads the
     * recycler view of whichever fragment is current.
     */
    private static RecyclerView list(MainActivity activity) {
        idle();
        return (RecyclerView) content(activity).getView().findViewById(R.id.recycler_view);
    }

    /**
     * The child index stands for the slot only while every row is laid out and nothing is
     * scrolled, which the tall screen provides.
     */
    private static TextView row(MainActivity activity, int slot, int id) {
        return (TextView) list(activity).getChildAt(slot).findViewById(id);
    }

    private static List<String> shownQuestions(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's question text is found through the view tagged "TextView", and the child
            // order gives the order in which the questions are offered.
            shown.add(((TextView) list.getChildAt(i).findViewWithTag("TextView")).getText().toString());
        }
        return shown;
    }

    /** Taps the slot's question and picks the given entry of the list that opens. */
    private static String pick(MainActivity activity, int slot, int entry, List<String> offered) {
        row(activity, slot, R.id.question_content).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(content(activity) instanceof AllQuestionFragment);
        RecyclerView list = list(activity);
        // Cleared and refilled on each call, so after a pick it holds exactly the list shown for
        // that pick, which the caller compares between picks.
        offered.clear();
        offered.addAll(shownQuestions(list));
        String question = offered.get(entry);
        list.getChildAt(entry).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(content(activity) instanceof SetQuestionFragment);
        return question;
    }

    @Test
    public void pickedQuestionsLeaveTheListAndFullSubmitSavesAndUnlocks() throws Exception {
        MainActivity activity = toQuestions();
        assertTrue(content(activity) instanceof SetQuestionFragment);
        // Three slots are shown; slot 1 holds the placeholder formatted with 2, so the numbers
        // shown start at one.
        assertEquals(3, list(activity).getChildCount());
        assertEquals(activity.getString(R.string.guide_set_question, 2),
                row(activity, 1, R.id.question_content).getText().toString());
        List<String> all = Arrays.asList(activity.getResources().getStringArray(R.array.all_questions));

        List<String> offered = new ArrayList<>();
        String q0 = pick(activity, 0, 0, offered);
        // Nothing has been picked before the first pick, so the whole question array is offered in
        // its resource order.
        assertEquals(all, offered);
        String q1 = pick(activity, 1, 0, offered);
        // For the second pick the list is one shorter and no longer holds q0. With N questions,
        // the third pick would see N - 2.
        assertEquals(all.size() - 1, offered.size());
        assertFalse(offered.contains(q0));
        // Entry 3 is taken for the third pick, and that list holds neither earlier pick.
        String q2 = pick(activity, 2, 3, offered);
        assertFalse(offered.contains(q0) || offered.contains(q1));
        assertEquals(q0, row(activity, 0, R.id.question_content).getText().toString());
        assertEquals(q2, row(activity, 2, R.id.question_content).getText().toString());
        String[] answers = {"Rex", "Lyon", "Oak Hill"};
        for (int i = 0; i < 3; i++) {
            row(activity, i, R.id.answer_content).setText(answers[i]);
        }

        shadowOf(activity).clickMenuItem(R.id.action_submit);
        final SharedPreferences prefs = activity.getSharedPreferences("SecurityQuestions", Context.MODE_PRIVATE);
        // The save runs off the main thread, so the test polls until the last key, Answer2, exists
        // before it reads all six keys.
        waitFor(() -> prefs.contains("Answer2"));

        assertEquals(Arrays.asList(q0, q1, q2), Arrays.asList(prefs.getString("Question0", null),
                prefs.getString("Question1", null), prefs.getString("Question2", null)));
        for (int i = 0; i < 3; i++) {
            // Answers are not compared as strings. CryptoUtils.verify checks each typed answer
            // against the value stored under its key.
            assertTrue(CryptoUtils.verify(answers[i], prefs.getString("Answer" + i, null)));
        }
        idle();
        assertTrue(content(activity) instanceof MainFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void submitWithAnEmptySlotShowsTheMessageAndSavesNothing() throws Exception {
        MainActivity activity = toQuestions();
        List<String> offered = new ArrayList<>();
        // Only slots 0 and 1 get a question. Slot 2 keeps its placeholder even though it is given
        // an answer below.
        pick(activity, 0, 0, offered);
        pick(activity, 1, 1, offered);
        row(activity, 0, R.id.answer_content).setText("Rex");
        row(activity, 1, R.id.answer_content).setText("Lyon");
        row(activity, 2, R.id.answer_content).setText("Oak Hill");

        shadowOf(activity).clickMenuItem(R.id.action_submit);
        idle();

        assertTrue(screenShows(activity, activity.getString(R.string.info_set_question)));
        // Waits again after the message appears, so that a save started by the submit would have
        // had time to land before the preferences are checked as empty.
        Thread.sleep(200);
        idle();
        SharedPreferences prefs = activity.getSharedPreferences("SecurityQuestions", Context.MODE_PRIVATE);
        assertTrue(prefs.getAll().isEmpty());
        assertTrue(content(activity) instanceof SetQuestionFragment);
    }
}
