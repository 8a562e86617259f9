/*
 * Runs one update server for the class that offers version 2, then reads what the app stored from
 * its answer and drives the resulting offer dialog. waitForOffer() blocks until both the
 * "app_update" and the "calvedex_verify_algorithm" preferences hold the answer, so each test
 * starts from a saved offer. A launcher start of MainActivity then shows the description. OK
 * enqueues the APK through DownloadManager and opens it once that download completes, while Cancel
 * enqueues nothing.
 */
package com.calvedex.android.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.app.AlertDialog;
import android.widget.TextView;

import com.calvedex.android.platform.MainActivity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** The server offers version 2 (newer than the installed 1): every app start checks, saves the offer, and the next start shows it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateOfferTest {
    private static UpdateServerRun run;

    @BeforeClass
    public static void startServer() throws Exception {
        run = new UpdateServerRun(2);
    }

    @AfterClass
    public static void stopServer() {
        run.stop();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void waitForOffer() throws Exception {
        // Waits on one key from each preference file, since the release answer fills both.
        UpdateServerRun.waitFor(() -> prefs("app_update").contains("downloadlink")
                && prefs("calvedex_verify_algorithm").contains("checkTimeout"));
    }

    @Test
    public void startSavesTheServersAnswer() throws Exception {
        waitForOffer();
        SharedPreferences update = prefs("app_update");
        assertEquals(2, update.getInt("latestversion", 0));
        assertEquals("9.9", update.getString("versionName", null));
        // The link is built from the server URL, "download/" and the release file's apk entry: url
        // + "download/calvedex-9.9.apk".
        assertEquals(run.server.url() + "download/calvedex-9.9.apk", update.getString("downloadlink", null));
        String uid = update.getString("uid", "");
        assertFalse(uid.isEmpty());
        // The release file's palmauthdata.* entries reappear here without the prefix: checkTimeout
        // 7000, securityLevel 20 and nblockPalmColor 4.5.
        SharedPreferences matcher = prefs("calvedex_verify_algorithm");
        assertEquals(7000, matcher.getInt("checkTimeout", 0));
        assertEquals(20, matcher.getInt("securityLevel", 0));
        assertEquals(4.5f, matcher.getFloat("nblockPalmColor", 0f), 0.001f);
    }

    @Test
    public void nextStartOffersTheDownloadAndOpensIt() throws Exception {
        waitForOffer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The release file's VersionDescription "Faster matching@@@New icons" is shown with "@@@"
        // turned into a line break.
        assertEquals("Faster matching\nNew icons", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowManager = shadowOf(manager);
        // Exactly one request is enqueued, and the shadow's query cursor returns it with its id
        // and URI.
        assertEquals(1, shadowManager.getRequestCount());
        Cursor enqueued = manager.query(new DownloadManager.Query());
        assertTrue(enqueued.moveToFirst());
        long id = enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID));
        assertEquals(run.server.url() + "download/calvedex-9.9.apk", enqueued.getString(enqueued.getColumnIndex(DownloadManager.COLUMN_URI)));

        // A completion for another id (id + 1) must start nothing, because only the enqueued
        // download's id may open the file.
        Intent otherDownload = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1);
        activity.sendBroadcast(otherDownload);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        activity.sendBroadcast(complete);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The matching completion starts an ACTION_VIEW intent with the APK MIME type.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
    }

    @Test
    public void cancelDismissesTheOffer() throws Exception {
        waitForOffer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without enqueuing any download.
        assertEquals(0, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
