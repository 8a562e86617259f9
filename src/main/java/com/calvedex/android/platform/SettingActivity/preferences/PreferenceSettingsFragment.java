/*
 * Loads the settings preference layout and connects five rows to presenter actions through small
 * listener objects. Rows are found by position, not by key: category 0 holds valid time and
 * sound, category 1 holds two verified items, category 2 holds about. Reordering the XML
 * changes which action a row triggers or makes a cast throw ClassCastException.
 */
package com.calvedex.android.platform.SettingActivity.preferences;

import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.utils.ClickablePreference;
import com.calvedex.android.utils.ValidTimePreference;

public class PreferenceSettingsFragment extends PreferenceFragment{

    /**
     * Package-private so the listeners can read it when a row fires; a row used before
     * setPresenter throws NullPointerException.
     */
    SettingPresenter presenter;

    public void setPresenter(SettingPresenter presenter){
       this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_paltform);

        // The checkNotNull calls turn a missing row into an immediate failure here instead of a
        // later crash.
        PreferenceCategory securitySetting = (PreferenceCategory)getPreferenceScreen().getPreference(0);
        Preconditions.checkNotNull((ValidTimePreference)securitySetting.getPreference(0)).setListener(new ValidTimeListener(this));
        Preconditions.checkNotNull((ClickablePreference)securitySetting.getPreference(1)).setListener(new SoundSettingListener(this));

        PreferenceCategory accountSetting = (PreferenceCategory)getPreferenceScreen().getPreference(1);
        Preconditions.checkNotNull((ClickablePreference)accountSetting.getPreference(0)).setListener(new SampleManageListener(this));
        Preconditions.checkNotNull((ClickablePreference) accountSetting.getPreference(1)).setListener(new SetQuestionListener(this));

        PreferenceCategory more = (PreferenceCategory)getPreferenceScreen().getPreference(2);
        Preconditions.checkNotNull((ClickablePreference)more.getPreference(0)).setListener(new AboutUsListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }
}
