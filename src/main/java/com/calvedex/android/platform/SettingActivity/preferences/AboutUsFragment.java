/*
 * Shows the installed package's version name on an about screen whose action bar has a title and
 * an up arrow. Building the view logs a page event keyed by the value the host activity hands back
 * from consumePvLog, then stores new page args in the activity's result. The home-item handler
 * passes the same args to setPvLog before calling getFragmentManager().popBackStack().
 */
package com.calvedex.android.platform.SettingActivity.preferences;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

/**
 * About screen showing the app version.
 */
public class AboutUsFragment extends BaseFragment {


	@Override
	public String getFragmentName() {
		return "CalveDex-AboutUsFrag";
	}

	@Override
	protected boolean isActionBarEnabled(){
		return true;
	}

	@Override
	protected String getActionBarTitle(){
		return getString(R.string.toolbar_title_about);
	}

	@Override
	protected boolean showsHomeAsUp(){
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		PageUtils.logPage(PageUtils.PRO_ID_PLATFORM, 2, 1004, PageUtils.pageKey(activity.consumePvLog()));
		activity.result = PageUtils.newPageArgs(2, 1004, 20000);
		
		View view = inflater.inflate(R.layout.frag_about_us, container, false);
		
		Context context = getContext();
		try {
			// Looks up this app's own package entry with no flags, which is enough to read
			// versionName.
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			
			//show version number
			((TextView)view.findViewById(R.id.version_name)).setText(pinfo.versionName);
			
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, the version label keeps the layout's own text and the view is
			// still returned.
			e.printStackTrace();
		} 
		
		return view;
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            	activity.setPvLog(PageUtils.newPageArgs(2, 1004, 20000));
            	getFragmentManager().popBackStack();
                break;
        }

        // Returns true for every item; ids other than home fall through and do nothing.
        return true;
	}
	
	
}
