/*
 * Runs one update server for the whole class that answers with latest version 1. The test waits
 * for the app's own check to store that answer in the "app_update" preferences, then launches
 * MainActivity and expects no download link and no dialog.
 */
package com.calvedex.android.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calvedex.android.platform.MainActivity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The server's version is the installed one: the answer is saved, but no link and no dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCurrentTest {
    private static UpdateServerRun run;

    @BeforeClass
    public static void startServer() throws Exception {
        // The release file names version 1, which the assertions below treat as no newer version.
        run = new UpdateServerRun(1);
    }

    @AfterClass
    public static void stopServer() {
        run.stop();
    }

    @Test
    public void noNewerVersionLeavesNoLinkAndNoDialog() throws Exception {
        SharedPreferences update = RuntimeEnvironment.getApplication().getSharedPreferences("app_update", Context.MODE_PRIVATE);
        // Nothing in the test starts the check, so it polls until latestversion is stored.
        UpdateServerRun.waitFor(() -> update.contains("latestversion"));
        assertEquals(1, update.getInt("latestversion", 0));
        assertFalse(update.contains("downloadlink"));
        Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // The launcher start is built only after the answer is saved, so the absent dialog
        // reflects a known answer.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
