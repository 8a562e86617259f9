/*
 * On a click, shows the icon on every time entry whose selected value equals the clicked entry's
 * value and hides it on all the others.
 */
package com.calvedex.android.platform.SettingActivity.validtime;

import android.preference.Preference;

import com.calvedex.android.utils.TimeSelectedPreference;

class ValidTimePreferenceClickListener implements Preference.OnPreferenceClickListener {
    final ValidTimePreferenceFragment fragment;

    ValidTimePreferenceClickListener(ValidTimePreferenceFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // All entries in fragment.preferences must be TimeSelectedPreference instances, or the
        // casts throw.
        TimeSelectedPreference clickedPreference = (TimeSelectedPreference) preference;
        for(int i=0; i<fragment.preferences.size(); i++){
            TimeSelectedPreference p = (TimeSelectedPreference)fragment.preferences.get(i);

            // With three entries, clicking the first always shows its own icon, since its value
            // matches itself, and hides the icon on any entry whose value differs.
            if(clickedPreference.getSelectedValue()!=p.getSelectedValue()){
                p.setIconVisible(false);
            }else{
                p.setIconVisible(true);
            }
        }


        // Returns true so the click counts as handled.
        return true;
    }
}
