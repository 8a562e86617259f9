/*
 * Checks where a launcher start of MainActivity leads, using the StartFlow helpers to seed stored
 * palms, a saved question and a back camera before launch(). Without a saved question, a start
 * with a back camera empties the palm table and shows WelcomeFragment, and a start without one
 * shows the no-camera dialog whose OK finishes the activity. With a saved question the start shows
 * MainFragment and leaves the palm table as it was.
 */
package com.calvedex.android.start;

import static com.calvedex.android.start.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.platform.MainActivity.MainActivity;
import com.calvedex.android.platform.MainActivity.MainFragment;
import com.calvedex.android.platform.MainActivity.guide.WelcomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1: the launcher start routes by the saved security question. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoCameraShadow.class)
public class StartTest {

    @Test
    public void firstRunClearsPalmTableAndShowsWelcome() {
        // A palm row stored before the launch is what lets the test see the first run clear the
        // table.
        StorageRecord old = new StorageRecord();
        old.palmId = 2;
        old.name = "Palm2";
        store().savePalm(old);
        // Confirms the row landed, so the later count of 0 comes from the launch and not from an
        // empty store.
        assertEquals(1, palms().size());
        addBackCamera();

        MainActivity activity = launch();

        assertTrue(content(activity) instanceof WelcomeFragment);
        assertEquals(0, palms().size());
        // With a back camera present, no dialog is raised at all.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }

    @Test
    public void firstRunWithoutCameraShowsDialogAndOkClosesTheApp() {
        MainActivity activity = launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.text_dia_no_camera),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work runs on the main looper, so the looper is idled before finishing is
        // checked.
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedQuestionOpensMainScreenAndKeepsPalms() {
        StorageRecord old = new StorageRecord();
        old.palmId = 2;
        old.name = "Palm2";
        store().savePalm(old);
        saveQuestion0();

        MainActivity activity = launch();

        assertTrue(content(activity) instanceof MainFragment);
        assertEquals(1, palms().size());
    }
}
