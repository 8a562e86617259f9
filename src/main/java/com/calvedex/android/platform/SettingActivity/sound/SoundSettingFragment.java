/*
 * Shows the sound settings screen: an action bar with an up button, and a layout into which onActivityCreated()
 * places a SoundPreferenceFragment. Creating the view logs the page with the pv log consumed from
 * the activity, then stores fresh page args in activity.result. Pressing home stores those same
 * args as the pv log before popping the back stack. The nested preference fragment gets its
 * context before its transaction is committed.
 */
package com.calvedex.android.platform.SettingActivity.sound;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

public class SoundSettingFragment extends BaseFragment implements SoundHost{

    @Override
    public String getFragmentName() {
        return "CalveDex-SoundSFrag";
    }

    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.toolbar_title_sound_setting);
    }

    @Override
    protected boolean showsHomeAsUp() {

        return true;
    }
    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        PageUtils.logPage(PageUtils.PRO_ID_PLATFORM,
                2,
                1001,
                PageUtils.pageKey(activity.consumePvLog()));
        // Overwrites activity.result with this page's args, the same 2, 1001, 20000 triple that
        // the home button later stores as the pv log.
        activity.result = PageUtils.newPageArgs(2, 1001, 20000);
        return inflater.inflate(R.layout.frag_sound_setting, container, false);
    }

    public void attachCallback(SoundCallback presenter) {

    }

    @Override
    public void onResult(Object callback) {
        // Any callback object that does not implement SoundCallback fails here with a
        // ClassCastException.
        attachCallback((SoundCallback) callback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.setPvLog(PageUtils.newPageArgs(2, 1001, 20000));
                activity.getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }

        // Returns true for every item, including ones not matched above, so all selections are
        // reported as handled.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SoundPreferenceFragment soundPreferenceFragment = new SoundPreferenceFragment();
        // The context must be set before the commit, because SoundPreferenceFragment.onCreate
        // rejects a null context through checkNotNull.
        soundPreferenceFragment.setContext(getContext());
        // PreferenceFragment is a framework fragment, so it goes through the activity's framework
        // FragmentManager rather than a support one.
        activity.getFragmentManager().beginTransaction()
                .replace(R.id.sound_setting_preference, soundPreferenceFragment).commit();
    }

}
