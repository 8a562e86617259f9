/*
 * Checks how long a successful verification lasts. A minute count is written to the default shared
 * preferences under the valid-time key, and verification is set or withdrawn on the application.
 * The static needsVerification is then read while Robolectric's system clock is moved forward.
 */
package com.calvedex.android.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.calvedex.android.PBApplication;
import com.calvedex.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** needsVerification against the valid-time setting that the settings screen writes. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTimeTest {
    private PBApplication app;

    @Before
    public void setUp() {
        app = (PBApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * commit writes synchronously, so the next needsVerification call already sees the new count.
     */
    private void setValidMinutes(int minutes) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(app.getString(R.string.key_valid_time), minutes).commit();
    }

    @Test
    public void verificationHoldsForTheValidTime() {
        setValidMinutes(5);
        assertTrue(PBApplication.needsVerification());

        app.setVerified(true);
        assertFalse(PBApplication.needsVerification());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
        assertFalse(PBApplication.needsVerification());
        // Four plus one makes exactly the five valid minutes, so the end of the window already
        // counts as expired.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        assertTrue(PBApplication.needsVerification());
    }

    @Test
    public void zeroMinutesOrNoSettingAsksEveryTime() {
        // No minute count has been written in this test, and setting verified alone still leaves
        // verification needed.
        app.setVerified(true);
        assertTrue(PBApplication.needsVerification());
        setValidMinutes(0);
        assertTrue(PBApplication.needsVerification());
    }

    @Test
    public void withdrawnVerificationIsAskedAgain() {
        setValidMinutes(30);
        app.setVerified(true);
        app.setVerified(false);
        assertTrue(PBApplication.needsVerification());
    }
}
