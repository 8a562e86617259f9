/*
 * Tests the main screen when a first security question is already stored. One test steps the image
 * slider through its two slides and checks the toolbar: settings is visible and submit is hidden.
 * Choosing settings starts SettingActivity for a result. The other test stores a valid time of 5,
 * then taps My Safe three times. After the first verification result nothing else starts. After
 * the second, MySafeActivity starts and verification is no longer needed. The third tap goes
 * straight to MySafeActivity. started() reads each launch from the shadow activity in order.
 */
package com.calvedex.android.start;

import static com.calvedex.android.start.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;

import com.calvedex.android.PBApplication;
import com.calvedex.android.R;
import com.calvedex.android.mysafe.MySafeActivity.MySafeActivity;
import com.calvedex.android.platform.MainActivity.MainActivity;
import com.calvedex.android.platform.SettingActivity.SettingActivity;
import com.calvedex.android.platform.VerifyActivity.VerifyActivity;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 5: the main screen's slider, My Safe through verification, and Settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Takes the next activity started for a result from the shadow's queue and fails unless its
     * component is the target class, so successive calls see successive launches.
     */
    private static ShadowActivity.IntentForResult started(MainActivity activity, Class<?> target) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(target.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    @Test
    public void sliderShowsTwoSlidesAndSettingsStartsTheSettingScreen() {
        // Stored before launch, so the activity is created with Question0 already present.
        saveQuestion0();
        MainActivity activity = launch();

        SliderLayout slider = (SliderLayout) activity.findViewById(R.id.slider);
        // the auto cycle runs on the wall clock, so on a busy machine it may have moved on already
        slider.stopAutoCycle();
        String first = activity.getString(R.string.text_slide_main_1);
        String second = activity.getString(R.string.text_slide_main_2);
        String shown = slider.getCurrentSlider().getDescription();
        // Either slide may be current when the test reads it, so both are accepted. What is fixed
        // is the order. One step from the shown slide gives the other one, and a second step
        // returns to it, so the slider cycles through two.
        assertTrue(shown, first.equals(shown) || second.equals(shown));
        assertTrue(screenShows(activity, shown));
        slider.moveNextPosition(false);
        assertEquals(first.equals(shown) ? second : first, slider.getCurrentSlider().getDescription());
        slider.moveNextPosition(false);
        assertEquals(shown, slider.getCurrentSlider().getDescription());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_settings).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.action_submit).isVisible());

        shadowOf(activity).clickMenuItem(R.id.action_settings);

        ShadowActivity.IntentForResult settings = started(activity, SettingActivity.class);
        // Only the low 16 bits are compared, so any bits set above them do not affect the check.
        assertEquals(0x8012, settings.requestCode & 0xffff);
        assertEquals(-65279, settings.intent.getIntExtra("fragment", 0));
    }

    @Test
    public void mySafeOpensAfterVerificationAndDirectlyWhileItHolds() {
        saveQuestion0();
        // Written with commit() before launch so the activity reads a valid time of 5 when it
        // starts; the test then confirms that verification is still required.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putInt(app().getString(R.string.key_valid_time), 5).commit();
        MainActivity activity = launch();
        assertTrue(PBApplication.needsVerification());

        activity.findViewById(R.id.app_mysafe).performClick();
        ShadowActivity.IntentForResult verify = started(activity, VerifyActivity.class);
        assertEquals(0x8011, verify.requestCode & 0xffff);
        // Answering VerifyActivity with result code 16712194 starts nothing further, so My Safe
        // stays closed.
        shadowOf(activity).receiveResult(verify.intent, 16712194, new Intent());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.findViewById(R.id.app_mysafe).performClick();
        verify = started(activity, VerifyActivity.class);
        // Result code 16712193 makes the activity start MySafeActivity with a "pvlog" extra and
        // clears the need for verification.
        shadowOf(activity).receiveResult(verify.intent, 16712193, new Intent());
        ShadowActivity.IntentForResult mySafe = started(activity, MySafeActivity.class);
        assertEquals(0x8013, mySafe.requestCode & 0xffff);
        assertTrue(mySafe.intent.hasExtra("pvlog"));
        assertFalse(PBApplication.needsVerification());

        // The third tap starts MySafeActivity straight away, with no VerifyActivity in between,
        // because verification is no longer needed.
        activity.findViewById(R.id.app_mysafe).performClick();
        started(activity, MySafeActivity.class);
    }
}
