/*
 * Builds the sound list from R.xml.sound_setting and makes its entries behave as a single-choice
 * list. onCreate treats the second child of the preference screen as a category, keeps that
 * category's direct children in preferences, and gives each child its own
 * SoundPreferenceClickListener. On every click, that listener calls playSelectedSound, which stops any
 * previous SoundPlayTask and starts a new one with the stored context. setContext hands in that
 * context; a fragment that the framework rebuilds without it uses its activity.
 */
package com.calvedex.android.platform.SettingActivity.sound;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.utils.SoundPlayTask;

import java.util.ArrayList;
import java.util.List;

public class SoundPreferenceFragment extends PreferenceFragment {
    /**
     * Package-visible so SoundPreferenceClickListener can walk every entry; null until onCreate
     * fills it.
     */
    List<Preference> preferences;
    private Context context;
    private SoundPlayTask playTask;

    private Preference.OnPreferenceClickListener createClickListener(){
        return new SoundPreferenceClickListener(this);
    }

    /**
     * Only direct children are collected, in screen order; a nested group counts as a single
     * entry, and an empty group yields an empty list.
     */
    private List<Preference> collectPreferences(PreferenceGroup rootPreference){
        int count = rootPreference.getPreferenceCount();

        List<Preference> preferences = new ArrayList<>();
        for (int i=0; i<count; i++){
            Preference preference = rootPreference.getPreference(i);
            preferences.add(preference);
        }
        return preferences;
    }
    private void attachClickListeners(List<Preference> preferences){
        for (Preference preference: preferences){
            preference.getView(null, null); // init preference view to set click listener
            preference.setOnPreferenceClickListener(createClickListener());
        }
    }

    final void playSelectedSound() {
        SoundPlayTask playTask = this.playTask;
        if (playTask != null)
            playTask.stop();
        // A new SoundPlayTask is built on every call; the old one is stopped and then dropped,
        // never restarted.
        this.playTask = new SoundPlayTask();
        this.playTask.init(context);
        this.playTask.execute(new Void[0]);
    }

    public void setContext(Context context){
        this.context = Preconditions.checkNotNull(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fragment rebuilt by the framework after recreation has had no setContext call.
        if (context == null) {
            setContext(getActivity());
        }

        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.sound_setting);
        // Only index 1 is used, and it must be a PreferenceCategory or the cast throws; entries
        // outside that category get no listener.
        PreferenceCategory category= (PreferenceCategory)getPreferenceScreen().getPreference(1);
        preferences=collectPreferences(category);
        attachClickListeners(preferences);
    }
}
