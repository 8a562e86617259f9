package com.calvedex.android;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.calvedex.android.di.ApplicationComponent;
import com.calvedex.android.utils.ConfigStore;

import java.lang.ref.WeakReference;

/**
 * Builds the application's component once and keeps the verification state: a verification
 * holds for the number of minutes stored under key_valid_time, and 0 minutes means every opening
 * asks again.
 */
public class PBApplication extends Application {
    private static PBApplication instance;
    private static boolean verified;
    private static long verifiedAt;

    private ApplicationComponent component;
    private boolean unlocked;
    private WeakReference<Activity> currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        verified = false;
        component = ApplicationComponent.create(this);
        // Asks the update server once per start; the answer is offered on a later start.
        ConfigStore.checkForUpdate(this, component.getVerifyStore());
    }

    public ApplicationComponent getComponent() {
        return component;
    }

    /**
     * True unless a verification was recorded and the valid time since it has not run out.
     */
    public static boolean needsVerification() {
        if (instance == null || !verified) {
            return true;
        }
        int validMinutes = PreferenceManager.getDefaultSharedPreferences(instance)
                .getInt(instance.getString(R.string.key_valid_time), 0);
        return SystemClock.elapsedRealtime() - verifiedAt >= validMinutes * 60000L;
    }

    public void setVerified(boolean verified) {
        PBApplication.verified = verified;
        verifiedAt = SystemClock.elapsedRealtime();
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
