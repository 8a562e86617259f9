/*
 * Shows the valid-time settings screen: an action bar with an up button, and a layout that
 * receives a ValidTimePreferenceFragment in onActivityCreated(). Creating the view logs the page with the pv log
 * consumed from the activity and stores new page args in activity.result. Home stores the same
 * args as the pv log and pops the back stack. Its flow matches the sound screen, with 1000 in
 * place of 1001.
 */
package com.calvedex.android.platform.SettingActivity.validtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

public class ValidTimeFragment extends BaseFragment implements ValidTimeHost{

    @Override
    public String getFragmentName() {
        return "CalveDex-VValidTimeFrag";
    }

    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.toolbar_title_valid_time);
    }

    @Override
    protected boolean showsHomeAsUp() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        PageUtils.logPage(PageUtils.PRO_ID_PLATFORM,
                2,
                1000,
                PageUtils.pageKey(activity.consumePvLog()));
        // activity.result is replaced after logging, using the same 2, 1000, 20000 args that the
        // home button stores.
        activity.result = PageUtils.newPageArgs(2, 1000, 20000);
        return inflater.inflate(R.layout.frag_valid_time, container, false);
    }

    public void attachCallback(ValidTimeCallback callback) {

    }

    @Override
    public void onResult(Object callback) {
        // Throws ClassCastException if the object does not implement ValidTimeCallback.
        attachCallback((ValidTimeCallback) callback);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.setPvLog(PageUtils.newPageArgs(2, 1000, 20000));
                activity.getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }

        // Every item, home or not, is reported as handled.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Unlike the sound screen, this preference fragment gets no context before it is added.
        ValidTimePreferenceFragment validTimePreferenceFragment = new ValidTimePreferenceFragment();

        // The framework FragmentManager is required because PreferenceFragment is not a support
        // fragment.
        activity.getFragmentManager().beginTransaction()
                .replace(R.id.valid_time_preference, validTimePreferenceFragment).commit();
    }

    @Override
    public void onPause() {
        // Only forwards to super.onPause().
        super.onPause();
    }
}
