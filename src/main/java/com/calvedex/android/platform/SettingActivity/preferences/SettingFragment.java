/*
 * Hosts the settings menu, acting as the view half of a presenter pair. Constructing
 * SettingPresenterImpl with this fragment calls setPresenter, and that must happen before
 * onCreateView runs. In onActivityCreated, the fragment places a PreferenceSettingsFragment whose rows call back
 * into the presenter. Guarded rows make the presenter call showVerifyScreen, which starts
 * VerifyActivity with request code 273; the answer comes back through onActivityResult to
 * presenter.handleResult, which picks the page to open. Each show method records page args with
 * setPvLog before swapping its fragment into R.id.contentFrame, and onStart logs the page by consuming
 * them.
 */
package com.calvedex.android.platform.SettingActivity.preferences;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.platform.SettingActivity.SettingActivity;
import com.calvedex.android.platform.SettingActivity.sample.SampleManageFragment;
import com.calvedex.android.platform.SettingActivity.question.SetQuestionFragment;
import com.calvedex.android.platform.SettingActivity.sound.SoundSettingFragment;
import com.calvedex.android.platform.SettingActivity.validtime.ValidTimeFragment;
import com.calvedex.android.platform.VerifyActivity.VerifyActivity;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

/**
 * Main settings menu.
 */

public class SettingFragment extends BaseFragment implements SettingView
{
    /**
     * Must be non-null before onCreateView and onActivityCreated run; both rely on it being set.
     */
    private SettingPresenter presenter;
	/**
	 * Filled in by findAboutUsFragment during onCreate; showAboutUsPage uses it, so that page needs onCreate to
	 * have run first.
	 */
	private AboutUsFragment aboutUsFragment;

    public static SettingFragment newInstance()
    {
        return new SettingFragment();
    }
	
	/**
	 * Reuses an instance already registered under AboutUsFragment's name string, so one is not
	 * duplicated after a rebuild; otherwise it creates a new one.
	 */
	private void findAboutUsFragment() {
		Fragment fragment = getFragmentManager().findFragmentByTag("CalveDex-AboutUsFrag");
		aboutUsFragment =  fragment == null ? new AboutUsFragment() : (AboutUsFragment)fragment ;
	}

	@Override
	public String getFragmentName() {
		return "CalveDex-SettingFrag";
	}

	@Override
	protected boolean isActionBarEnabled(){
		return true;
	}

	@Override
	protected String getActionBarTitle(){
		return getString(R.string.toolbar_title_setting);
	}

	@Override
	protected boolean showsHomeAsUp(){
		return true;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Preconditions.checkNotNull(presenter);
        return inflater.inflate(R.layout.frag_setting, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

		// Any returned intent carries page args under "pvlog"; when data is null the previous args
		// stay in place.
		if(data != null)
			activity.setPvLog(data.getBundleExtra("pvlog"));
			
        switch (requestCode)
        {
            // 273 is the request code showVerifyScreen passes to startActivityForResult.
            case 273:
                // Cancelling verification closes the whole settings activity instead of returning
                // to this menu.
                if(resultCode == Activity.RESULT_CANCELED){
					activity.finish();
                }
                else{
                    // Null data becomes null args. The presenter compares resultCode with its
                    // success code and opens the page for the item it recorded.
                    presenter.handleResult(resultCode, data == null ? null : data.getExtras());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(SettingPresenter presenter)
    {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
				// Leaving via the up arrow reports RESULT_CANCELED, together with page args, to
				// the caller of the activity.
				activity.setResult(Activity.RESULT_CANCELED, PageUtils.newPageIntent(1, 1000, 20000));
				activity.finish();
                break;
        }

        return true;
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		findAboutUsFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        PreferenceSettingsFragment pref = new PreferenceSettingsFragment();
        // The preference list goes through the platform fragment manager, not getFragmentManager().
        activity.getFragmentManager().beginTransaction().replace(R.id.setting_preference, pref).commit();
        // The presenter is set after commit; this works because the listeners read the presenter
        // only when a row fires, not when they are created.
        Preconditions.checkNotNull(pref).setPresenter(presenter);
    }

    @Override
    public void showVerifyScreen()
    {

        Intent intent = new Intent(Preconditions.checkNotNull(activity), VerifyActivity.class);
        // Marks the activity as navigating so it can tell this launch apart from the user leaving.
        startActivityForResult(intent, 273);
        ((SettingActivity)activity).setNavigating(true);
    }

    @Override
    public void showPlaceholderOne()
    {
    }

    @Override
    public void showPlaceholderTwo()
    {
    }
	
	@Override
	public void showValidTimePage() {
		ValidTimeFragment validTimeFragment = new ValidTimeFragment();
		activity.setPvLog(PageUtils.newPageArgs(1, 1000, 21000));
		getFragmentManager().beginTransaction().setTransition(0).addToBackStack(null)
				.replace(R.id.contentFrame, validTimeFragment, validTimeFragment.getFragmentName()).commit();

    }

	@Override
	public void showSoundPage() {
		SoundSettingFragment soundFragment = new SoundSettingFragment();
		activity.setPvLog(PageUtils.newPageArgs(1, 1000, 21001));
		getFragmentManager().beginTransaction().setTransition(0).addToBackStack(null)
				.replace(R.id.contentFrame, soundFragment, soundFragment.getFragmentName()).commit();
	}

	@Override
	public void showSampleManagePage() {
		// Sample manage and question pages reuse fragment instances owned by SettingActivity instead of
		// creating new ones.
		SampleManageFragment sampleManageFragment = ((SettingActivity)activity).getSampleManageView();
		activity.setPvLog(PageUtils.newPageArgs(1, 1000, 21002));
		getFragmentManager().beginTransaction().setTransition(0).addToBackStack(null)
				.replace(R.id.contentFrame, sampleManageFragment, sampleManageFragment.getFragmentName()).commit();
	}

	@Override
	public void showSetQuestionPage() {
		SetQuestionFragment questionFragment = ((SettingActivity)activity).getQuestionView();
		activity.setPvLog(PageUtils.newPageArgs(1, 1000, 21003));
		activity.getSupportFragmentManager().beginTransaction().setTransition(0).addToBackStack(null)
				.replace(R.id.contentFrame, questionFragment, questionFragment.getFragmentName()).commit();
	}
	
	@Override
	public void showAboutUsPage() {
		activity.setPvLog(PageUtils.newPageArgs(1, 1000, 21005));
		// Throws NullPointerException if onCreate has not run yet, because aboutUsFragment would still be
		// null.
		getFragmentManager().beginTransaction().setTransition(0).addToBackStack(null)
				.replace(R.id.contentFrame, aboutUsFragment, aboutUsFragment.getFragmentName()).commit();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Logs this menu using the page args the previous screen left via setPvLog, then sets its
		// own result args.
		PageUtils.logPage(PageUtils.PRO_ID_PLATFORM, 1, 1000, PageUtils.pageKey(activity.consumePvLog()));
		activity.result = PageUtils.newPageArgs(1, 1000, 20000);
	}

	
}
