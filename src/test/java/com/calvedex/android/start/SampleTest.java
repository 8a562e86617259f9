/*
 * Drives palm enrolment from the start overlay. Frames with a covered palm lead from loading to
 * success. Restart goes back to loading and succeeds again with nothing stored yet. Save stores a
 * single palm record, and then the question screen appears. Empty frames instead show the
 * occupation message. Help from there opens the guide and hides the enrolment fragment, and
 * swiping past the guide's end shows the same fragment again. A tap on the overlay then starts
 * capture again.
 */
package com.calvedex.android.start;

import static com.calvedex.android.start.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.calvedex.android.R;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.platform.MainActivity.MainActivity;
import com.calvedex.android.platform.MainActivity.guide.GuideFragment;
import com.calvedex.android.platform.MainActivity.presenter.SetQuestionFragment;
import com.calvedex.android.platform.MainActivity.sample.SampleFragment;
import com.calvedex.android.testing.PalmFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: palm enrolment from the start overlay to the saved palm record. */
@RunWith(RobolectricTestRunner.class)
public class SampleTest {

    @Test
    public void coveredPalmSucceedsRestartSamplesAgainAndSaveStoresThePalm() throws Exception {
        final SampleFragment sample = toSample();
        assertTrue(shows(sample, R.string.sample_start));

        startCapture(sample);
        assertTrue(shows(sample, R.string.sample_loading));
        feedUntil(sample, PalmFrames.palm(7), () -> shows(sample, R.string.sample_success));

        sample.getView().findViewById(R.id.btn_sample_restart).performClick();
        idle();
        assertTrue(shows(sample, R.string.sample_loading));
        feedUntil(sample, PalmFrames.palm(7), () -> shows(sample, R.string.sample_success));
        // Two successes in a row still store nothing; a record is written only by save.
        assertEquals(0, palms().size());

        MainActivity activity = (MainActivity) sample.getActivity();
        sample.getView().findViewById(R.id.btn_sample_save).performClick();
        // The record is written off the main thread, so the count is polled rather than read at
        // once.
        waitFor(() -> palms().size() == 1);

        StorageRecord palm = palms().get(0);
        assertEquals(2, palm.palmId);
        assertEquals("Palm2", palm.name);
        idle();
        assertTrue(content(activity) instanceof SetQuestionFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noPalmShowsOccupationWhoseHelpOpensTheGuideAndTapRetries() throws Exception {
        final SampleFragment sample = toSample();
        MainActivity activity = (MainActivity) sample.getActivity();
        startCapture(sample);

        feedUntil(sample, PalmFrames.empty(), () -> shows(sample, R.string.sample_occupation));
        assertEquals(0, palms().size());

        sample.getView().findViewById(R.id.sample_help).performClick();
        idle();
        assertTrue(content(activity) instanceof GuideFragment);
        // The enrolment fragment is hidden rather than removed, which is why the guide can later
        // hand the same instance back.
        assertTrue(sample.isHidden());
        swipePastLastPage((ViewPager) content(activity).getView().findViewById(R.id.vp_guide));
        // The fragment that comes back from the guide is the very same instance, not a new
        // enrolment screen.
        assertTrue(content(activity) == sample);
        assertFalse(sample.isHidden());

        // A tap on the top overlay, now showing the occupation state, starts capture again.
        overlay(sample).performClick();
        idle();
        assertTrue(shows(sample, R.string.sample_loading));
    }
}
