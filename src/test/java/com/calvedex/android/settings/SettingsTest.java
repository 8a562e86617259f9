/*
 * Drives the settings screen under Robolectric, tapping rows of the framework PreferenceFragment
 * lists and working with the support fragments they open in contentFrame. Guarded rows start
 * VerifyActivity; the test answers with a result code instead of running it. Each test checks an
 * outcome: the default SharedPreferences, the "SecurityQuestions" preferences, the PalmVerifyStore
 * samples, media players, or the pvlog returned on finish. The main looper is advanced in 400 ms
 * steps by idle(); real sleeps are added where work runs off the main thread.
 */
package com.calvedex.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvedex.android.PBApplication;
import com.calvedex.android.R;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.platform.SettingActivity.SettingActivity;
import com.calvedex.android.platform.SettingActivity.preferences.AboutUsFragment;
import com.calvedex.android.platform.SettingActivity.question.SetQuestionFragment;
import com.calvedex.android.platform.SettingActivity.sample.SampleFragment;
import com.calvedex.android.platform.SettingActivity.sample.SampleManageFragment;
import com.calvedex.android.platform.SettingActivity.sound.SoundSettingFragment;
import com.calvedex.android.platform.SettingActivity.validtime.ValidTimeFragment;
import com.calvedex.android.platform.VerifyActivity.VerifyActivity;
import com.calvedex.android.testing.PalmFrames;
import com.calvedex.android.utils.CryptoUtils;
import com.calvedex.android.utils.PageUtils;
import com.calvedex.android.verify.PalmVerifyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The settings screen as the main screen starts it (request 0x8012), one test per job. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The two answers tried from VerifyActivity: VERIFIED opens the guarded page, while
     * VERIFY_BACK leaves the settings menu in place.
     */
    private static final int VERIFIED = 16712193;
    private static final int VERIFY_BACK = 16712194;
    // rows of preference_paltform as the list shows them (category headers count)
    private static final int ROW_VALID_TIME = 1, ROW_SOUND = 2, ROW_SAMPLES = 4, ROW_QUESTIONS = 5,
            ROW_ABOUT = 7;

    private PBApplication app;
    private PalmVerifyStore store;
    private ActivityController<SettingActivity> controller;
    private SettingActivity activity;

    @Before
    public void setUp() {
        app = (PBApplication) RuntimeEnvironment.getApplication();
        // The same store the sample screens read and write, taken from the application component.
        store = app.getComponent().getVerifyStore();
    }

    private void start() {
        Intent intent = new Intent(app, SettingActivity.class);
        // The fragment extra and pvlog bundle the settings screen reads on start; the pvlog comes
        // back, changed, in the result on finish.
        intent.putExtra("fragment", -65279);
        intent.putExtra("pvlog", PageUtils.newPageArgs(0, 1000, 21000));
        controller = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs every main-looper task due within the next 400 ms, delayed ones included, and
        // advances the clock by that much each call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private Fragment page() {
        // The support fragment now in contentFrame. The settings menu page carries the tag
        // "CalveDex-SettingFrag", and the framework preference lists live inside the pages.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** Taps a row of the framework preference list shown in the given container. */
    private void clickRow(int containerId, int position) {
        // An idle first lets a fragment just shown create its list. adapter.getView builds the row
        // so performItemClick passes the listener a real view, position and id.
        idle();
        PreferenceFragment prefs = (PreferenceFragment) activity.getFragmentManager().findFragmentById(containerId);
        ListView list = (ListView) prefs.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        idle();
    }

    /** A guarded row: VerifyActivity is started for request 273 and answered with the given code. */
    private void clickVerifiedRow(int position, int answer) {
        clickRow(R.id.setting_preference, position);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VerifyActivity.class.getName(), started.intent.getComponent().getClassName());
        // Only the low 16 bits hold the request code; the support library uses the upper bits to
        // route the result to the fragment that asked.
        assertEquals(273, started.requestCode & 0xffff);
        // Pausing mirrors VerifyActivity covering settings; the screen must not finish on pause,
        // unlike SDKActivity.
        controller.pause();
        assertFalse(activity.isFinishing());
        // The answer carries a pvlog page intent of its own. Resuming and idling then let any
        // fragment change the answer causes run.
        shadowOf(activity).receiveResult(started.intent, answer, PageUtils.newPageIntent(3, 1003, 21000));
        controller.resume();
        idle();
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    private void back() {
        // Down and up are both sent, as a real Back press delivers them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static boolean shows(View view, String text) {
        // Unlike the MySafeTest version, a TextView counts only if isShown(), so hidden text does
        // not match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private boolean snackbarShows(int stringId) {
        // Snackbars appear inside the coordinator layout, so only that subtree is searched.
        return shows(activity.findViewById(R.id.coordinatorLayout), activity.getString(stringId));
    }

    private void savePalm(int id, int hits) {
        StorageRecord palm = new StorageRecord();
        palm.palmId = id;
        palm.name = "Palm" + id;
        // Each palm gets a distinct time one minute per id after a fixed base, e.g. id 3 gives
        // base + 180000 ms. matchCount is what the manage list shows as the hit count.
        palm.time = 1700000000000L + id * 60000L;
        palm.featureCount = 40;
        palm.matchCount = hits;
        store.savePalm(palm);
    }

    private List<StorageRecord> palms() {
        // Blocks for the first emission of the store's palm list.
        return store.getAllPalms().take(1).toBlocking().first();
    }

    private View row(int rowId) {
        return page().getView().findViewById(rowId);
    }

    private String rowText(int rowId, int textId) {
        View row = row(rowId);
        // Returns null for a slot row that is not VISIBLE, so an empty sample slot reads as null
        // rather than as stale text.
        return row.getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(textId)).getText().toString() : null;
    }

    private void openSamples() {
        start();
        clickVerifiedRow(ROW_SAMPLES, VERIFIED);
        assertTrue(page() instanceof SampleManageFragment);
    }

    /** From the manage screen's add row: the sample screen on a back camera, started by a tap. */
    private SampleFragment startSampling() {
        // A back-facing camera registered at index 0 lets the sample screen open a camera. The tap
        // on the preview starts sampling.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        row(R.id.add_sample).performClick();
        idle();
        SampleFragment sample = (SampleFragment) page();
        sample.getView().findViewById(R.id.camera_preview).performClick();
        return sample;
    }

    /** Hands the sample screen the frame until the view with the given id shows. */
    private void feedUntil(SampleFragment sample, byte[] frame, int viewId) throws InterruptedException {
        // Hands up to 300 frames, stopping as soon as the awaited view exists. The 10 ms real
        // sleep gives off-main-thread processing time between frames. The loop itself never fails;
        // the caller's next step does if the view never appears.
        for (int i = 0; i < 300 && activity.findViewById(viewId) == null; i++) {
            sample.onFrame(frame, PalmFrames.WIDTH, PalmFrames.HEIGHT);
            idle();
            Thread.sleep(10);
        }
    }

    // Job 1: guarded rows open only after VerifyActivity answers success; a cancel closes settings.
    @Test
    public void guardedRowsOpenOnlyAfterVerificationAndCancelClosesSettings() {
        start();
        assertEquals("CalveDex-SettingFrag", page().getTag());
        assertEquals(activity.getString(R.string.toolbar_title_setting), activity.getSupportActionBar().getTitle());

        // A VERIFY_BACK answer keeps the menu page; the same row answered with VERIFIED opens the
        // valid-time page.
        clickVerifiedRow(ROW_VALID_TIME, VERIFY_BACK);
        assertEquals("CalveDex-SettingFrag", page().getTag());
        clickVerifiedRow(ROW_VALID_TIME, VERIFIED);
        assertTrue(page() instanceof ValidTimeFragment);
        back();
        clickVerifiedRow(ROW_SAMPLES, VERIFIED);
        assertTrue(page() instanceof SampleManageFragment);
        back();
        clickVerifiedRow(ROW_QUESTIONS, VERIFIED);
        assertTrue(page() instanceof SetQuestionFragment);
        back();

        // sound and about open directly
        clickRow(R.id.setting_preference, ROW_SOUND);
        // Sound and About start no activity at all and open their pages straight away.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(page() instanceof SoundSettingFragment);
        back();

        clickRow(R.id.setting_preference, ROW_QUESTIONS);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // A cancel from VerifyActivity finishes the whole settings screen, not just the row.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    // Job 2: a valid-time pick is stored, ticked, shown on the menu row and honoured by the app.
    @Test
    public void validTimePickIsStoredShownAndHonoured() {
        start();
        clickVerifiedRow(ROW_VALID_TIME, VERIFIED);
        // Row 2 of the valid-time list stores 5 under key_valid_time, and only that row shows its
        // tick.
        clickRow(R.id.valid_time_preference, 2);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(5, prefs.getInt(app.getString(R.string.key_valid_time), -1));
        ListView list = (ListView) activity.getFragmentManager().findFragmentById(R.id.valid_time_preference)
                .getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tick = adapter.getView(i, null, list).findViewById(R.id.isSelected);
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, tick.getVisibility());
        }

        menu(android.R.id.home);
        assertEquals("CalveDex-SettingFrag", page().getTag());
        ListView menuList = (ListView) activity.getFragmentManager().findFragmentById(R.id.setting_preference)
                .getView().findViewById(android.R.id.list);
        View validRow = menuList.getAdapter().getView(ROW_VALID_TIME, null, menuList);
        // The menu row shows the stored value joined directly to the minute string, with no space
        // between.
        assertEquals("5" + app.getString(R.string.minute),
                ((TextView) validRow.findViewById(R.id.value)).getText().toString());

        // With valid time 5, a verified app needs no verification; storing 0 makes it need
        // verification again even though it stays verified.
        app.setVerified(true);
        assertFalse(PBApplication.needsVerification());
        prefs.edit().putInt(app.getString(R.string.key_valid_time), 0).commit();
        assertTrue(PBApplication.needsVerification());
    }

    // Job 3: a sound pick is stored as its index, ticked, and played through SoundPlayTask.
    @Test
    public void soundPickIsStoredTickedAndPlayed() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener collects each player shadow, and every source reports a 200 ms
        // duration, so the tone can run to its end under the looper clock.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        start();
        clickRow(R.id.setting_preference, ROW_SOUND);
        // rebuilt as on a rotation, the sound screen still works
        controller.recreate();
        activity = controller.get();
        idle();
        // switch, category header, then the sounds 0..8
        clickRow(R.id.sound_setting_preference, 2 + 3);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(3, prefs.getInt(app.getString(R.string.key_sound_type), -1));
        ListView list = (ListView) activity.getFragmentManager().findFragmentById(R.id.sound_setting_preference)
                .getView().findViewById(android.R.id.list);
        for (int i = 2; i < list.getAdapter().getCount(); i++) {
            View tick = list.getAdapter().getView(i, null, list).findViewById(R.id.isSelected);
            assertEquals(i == 5 ? View.VISIBLE : View.INVISIBLE, tick.getVisibility());
        }
        // Playback starts off the main thread, so the test waits up to 2 s of real time for the
        // first player to play; exactly one player must have been created.
        for (int i = 0; i < 200 && (players.isEmpty() || !players.get(0).isReallyPlaying()); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // the tone ends after its 200 ms and the task releases the player
        for (int i = 0; i < 200 && players.get(0).getState() != ShadowMediaPlayer.State.END; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    // Job 4: About shows the installed version name.
    @Test
    public void aboutShowsTheVersionName() throws Exception {
        start();
        clickRow(R.id.setting_preference, ROW_ABOUT);
        assertTrue(page() instanceof AboutUsFragment);
        // The expected text is read from the package manager, so it matches whatever version name
        // the package declares.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) page().getView().findViewById(R.id.version_name)).getText().toString());
        assertEquals(activity.getString(R.string.toolbar_title_about), activity.getSupportActionBar().getTitle());
    }

    // Job 5: the manage list shows the samples; at three, adding is refused with its message.
    @Test
    public void manageListShowsSamplesAndRefusesAddAtThree() {
        // Three samples fill all three slots, so the add row is disabled; the first slot shows hit
        // count 7 and the date text the store produced.
        savePalm(2, 7);
        savePalm(3, 1);
        savePalm(4, 0);
        openSamples();
        assertEquals(activity.getString(R.string.sample_name_first), rowText(R.id.sample_info_first, R.id.sample_name));
        assertEquals("7", rowText(R.id.sample_info_first, R.id.sanple_hit_nums));
        assertEquals(palms().get(0).dateText, rowText(R.id.sample_info_first, R.id.sample_date));
        assertEquals("0", rowText(R.id.sample_info_third, R.id.sanple_hit_nums));
        assertFalse(row(R.id.info_add_sample).isEnabled());

        // Tapping add at three samples shows the limit message and stays on the manage page.
        row(R.id.add_sample).performClick();
        idle();
        assertTrue(snackbarShows(R.string.info_sample_numbers));
        assertTrue(page() instanceof SampleManageFragment);
    }

    // Job 5: the add row captures a new sample from camera frames through the enrolment pipeline.
    @Test
    public void addRowCapturesANewSample() throws Exception {
        savePalm(2, 3);
        openSamples();
        // With one sample the second slot is hidden, and rowText returns null.
        assertNull(rowText(R.id.sample_info_second, R.id.sample_name));

        // Palm frames are fed until the save button appears; saving stores a second sample and
        // returns to the manage list with adding enabled again.
        feedUntil(startSampling(), PalmFrames.palm(21), R.id.btn_sample_save);
        activity.findViewById(R.id.btn_sample_save).performClick();
        idle();

        assertEquals(2, palms().size());
        assertTrue(page() instanceof SampleManageFragment);
        assertEquals(activity.getString(R.string.sample_name_second), rowText(R.id.sample_info_second, R.id.sample_name));
        assertTrue(row(R.id.info_add_sample).isEnabled());
    }

    // The guide that the sample screen's help opens keeps its pages when it is rebuilt.
    @Test
    public void sampleHelpGuideKeepsItsPagesAfterRecreation() throws Exception {
        openSamples();
        // Empty frames are fed until the help button appears; it opens the guide, which is then
        // moved to page index 2.
        feedUntil(startSampling(), PalmFrames.empty(), R.id.sample_help);
        activity.findViewById(R.id.sample_help).performClick();
        idle();
        ((ViewPager) activity.findViewById(R.id.vp_guide)).setCurrentItem(2, false);
        idle();

        controller.recreate();
        activity = controller.get();
        idle();
        // After recreation the pager is still on index 2, showing the third page's text.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_guide)).getCurrentItem());
        assertTrue(shows(activity.findViewById(R.id.vp_guide), activity.getString(R.string.guide_page3)));
    }

    // Job 5: the delete screen deletes the ticked samples, refuses to delete them all, and the
    // manage list shows what is left.
    @Test
    public void deleteRemovesTickedSamplesButNeverAll() {
        savePalm(2, 5);
        savePalm(3, 2);
        savePalm(4, 1);
        openSamples();
        menu(R.id.action_edit);
        Fragment delete = activity.getSupportFragmentManager().findFragmentByTag("CalveDex-SampleDelFrag");
        assertNotNull(delete);
        View screen = delete.getView();
        // Tapping a sample row ticks its checkbox; all three get ticked.
        for (int id : new int[]{R.id.sample_info_first, R.id.sample_info_second, R.id.sample_info_third}) {
            screen.findViewById(id).performClick();
            assertTrue(((CheckBox) screen.findViewById(id).findViewById(R.id.check_box)).isChecked());
        }
        menu(R.id.action_delete);
        // Deleting every sample is refused with a message, and the store still holds three.
        assertTrue(snackbarShows(R.string.info_sample_delete_all));
        assertEquals(3, palms().size());

        // Unticking the second sample leaves the first and third to delete. The survivor is palm 3
        // with 2 hits, which moves up into the first slot.
        screen.findViewById(R.id.sample_info_second).findViewById(R.id.check_box).performClick();
        menu(R.id.action_delete);
        List<StorageRecord> left = palms();
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).matchCount);
        // After a successful delete the delete fragment is gone and the manage page is shown
        // again.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CalveDex-SampleDelFrag"));
        assertTrue(page() instanceof SampleManageFragment);
        assertEquals("2", rowText(R.id.sample_info_first, R.id.sanple_hit_nums));
        assertNull(rowText(R.id.sample_info_second, R.id.sample_name));
        assertTrue(row(R.id.info_add_sample).isEnabled());
    }

    // Job 6: an incomplete submit shows its message; a full one saves the questions and answers.
    @Test
    public void securityQuestionsAreSavedOnlyWhenComplete() throws Exception {
        start();
        clickVerifiedRow(ROW_QUESTIONS, VERIFIED);
        menu(R.id.action_submit);
        // Submitting before any question is chosen shows the message and saves nothing.
        assertTrue(snackbarShows(R.string.info_set_question));

        String[] all = activity.getResources().getStringArray(R.array.all_questions);
        String[] answers = {"Rex", "Lyon", "Oak Hill"};
        for (int slot = 0; slot < 3; slot++) {
            // Robolectric does not lay these lists out, so each is measured and laid out by hand
            // before view holders are fetched. The slot list and the choice list share the
            // recycler_view id, and page() returns whichever page is showing.
            RecyclerView slots = page().getView().findViewById(R.id.recycler_view);
            slots.measure(0, 0);
            slots.layout(0, 0, 1000, 2000);
            View row = slots.findViewHolderForAdapterPosition(slot).itemView;
            row.findViewById(R.id.question_content).performClick();
            idle();
            RecyclerView choices = page().getView().findViewById(R.id.recycler_view);
            choices.measure(0, 0);
            choices.layout(0, 0, 1000, 2000);
            // Each question already chosen leaves the choice list, so it shrinks by one per slot.
            // Picking position 0 each time yields all[0], all[1] and all[2] in turn.
            assertEquals(all.length - slot, choices.getAdapter().getItemCount());
            choices.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle();
            slots = page().getView().findViewById(R.id.recycler_view);
            slots.measure(0, 0);
            slots.layout(0, 0, 1000, 2000);
            ((TextView) slots.findViewHolderForAdapterPosition(slot).itemView.findViewById(R.id.answer_content))
                    .setText(answers[slot]);
        }
        menu(R.id.action_submit);

        SharedPreferences saved = app.getSharedPreferences("SecurityQuestions", Context.MODE_PRIVATE);
        // Saving runs off the main thread, so the test polls up to 300 times until the last answer
        // key exists.
        for (int i = 0; i < 300 && !saved.contains("Answer2"); i++) {
            idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 3; i++) {
            assertEquals(all[i], saved.getString("Question" + i, null));
            // Answers are not stored as typed; CryptoUtils.verify checks each stored value against
            // its plain answer.
            assertTrue(CryptoUtils.verify(answers[i], saved.getString("Answer" + i, null)));
        }
        assertEquals("CalveDex-SettingFrag", page().getTag());
    }

    // Job 7: Up and Back return RESULT_CANCELED with the settings page's pvlog.
    @Test
    public void upAndBackReturnThePvLog() {
        start();
        clickRow(R.id.setting_preference, ROW_ABOUT);
        // Back from About returns to the menu page; a second Back finishes with a cancel carrying
        // the settings page's pvlog.
        back();
        assertEquals("CalveDex-SettingFrag", page().getTag());
        back();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        Bundle pvlog = shadowOf(activity).getResultIntent().getBundleExtra("pvlog");
        assertEquals("1.100020000", PageUtils.pageKey(pvlog));

        start();
        // Up from the menu page finishes the same way, returning the same pvlog key.
        menu(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("1.100020000", PageUtils.pageKey(shadowOf(activity).getResultIntent().getBundleExtra("pvlog")));
    }
}
