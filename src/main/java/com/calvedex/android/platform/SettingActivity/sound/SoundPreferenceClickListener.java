/*
 * On a click on one sound entry, plays the selected sound and then shows the icon only on
 * entries whose selected value matches the clicked entry's value.
 */
package com.calvedex.android.platform.SettingActivity.sound;

import android.preference.Preference;

import com.calvedex.android.utils.SoundSelectedPreference;

class SoundPreferenceClickListener implements Preference.OnPreferenceClickListener{
    final SoundPreferenceFragment fragment;

    SoundPreferenceClickListener(SoundPreferenceFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Every preference in fragment.preferences, including the clicked one, must be a
        // SoundSelectedPreference, or these casts throw.
        SoundSelectedPreference clickedPreference = (SoundSelectedPreference) preference;
        fragment.playSelectedSound();
        for(int i = 0; i<fragment.preferences.size(); i++){
            SoundSelectedPreference p = (SoundSelectedPreference) fragment.preferences.get(i);

            // For example, clicking the second of three entries hides the icon on each entry whose
            // value differs and shows it on the second, since that entry always matches itself.
            if(clickedPreference.getSelectedValue() !=
                    p.getSelectedValue()){
                p.setIconVisible(false);

            }else{
                p.setIconVisible(true);
            }
        }

        // Returning true reports the click as handled.
        return true;
    }
}
