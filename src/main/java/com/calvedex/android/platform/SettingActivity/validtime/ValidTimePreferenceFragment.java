/*
 * Builds the valid-time list from R.xml.valid_time and makes its top-level entries behave as a
 * single-choice list. onCreate collects every direct child of the preference screen into
 * preferences and gives each its own ValidTimePreferenceClickListener, which updates the icons on
 * each click. onActivityCreated then walks the same screen, casting each entry to IntPreference.
 */
package com.calvedex.android.platform.SettingActivity.validtime;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import com.calvedex.android.R;
import com.calvedex.android.utils.BaseActivity;
import com.calvedex.android.utils.IntPreference;

import java.util.ArrayList;
import java.util.List;

public class ValidTimePreferenceFragment extends PreferenceFragment {
    /**
     * Package-visible so ValidTimePreferenceClickListener can walk every entry; null until
     * onCreate fills it.
     */
    List<Preference> preferences;

    private Preference.OnPreferenceClickListener createClickListener(){
        return new ValidTimePreferenceClickListener(this);
    }

    /**
     * Collects direct children only: nested groups count as one entry, and an empty group gives an
     * empty list.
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        PreferenceScreen screen = getPreferenceScreen();

        for (int i=0; i<screen.getPreferenceCount(); i++) {
            // Each top-level entry must be an IntPreference, or this cast throws
            // ClassCastException.
            IntPreference preference = (IntPreference) screen.getPreference(i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.valid_time);
        // Unlike the sound screen, the whole screen is used rather than a single category.
        preferences = collectPreferences(getPreferenceScreen());
        attachClickListeners(preferences);
    }
}
