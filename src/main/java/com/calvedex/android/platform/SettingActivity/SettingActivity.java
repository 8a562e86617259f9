/*
 * Hosts the settings screen and wires its four screens to their presenters. onCreate inflates the
 * layout and sets the toolbar. It then reuses or creates each fragment by tag in initFragments,
 * builds the presenters from those views and the verify store in createPresenters, and adds the
 * setting fragment only when the content frame is still empty. initFragments must run before
 * createPresenters, because every presenter constructor is passed one of the view fields. The
 * navigating flag decides whether onPause finishes the activity, and onRestart clears it again.
 */
package com.calvedex.android.platform.SettingActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.google.common.base.Preconditions;
import com.calvedex.android.PBApplication;
import com.calvedex.android.R;
import com.calvedex.android.platform.SettingActivity.question.SetQuestionFragment;
import com.calvedex.android.platform.SettingActivity.question.SetQuestionPresenter;
import com.calvedex.android.platform.SettingActivity.question.SetQuestionSavePresenter;
import com.calvedex.android.platform.SettingActivity.question.SetQuestionView;
import com.calvedex.android.platform.SettingActivity.sample.SampleDeleteListener;
import com.calvedex.android.platform.SettingActivity.sample.SampleFragment;
import com.calvedex.android.platform.SettingActivity.sample.SampleManageController;
import com.calvedex.android.platform.SettingActivity.sample.SampleManageFragment;
import com.calvedex.android.platform.SettingActivity.sample.SampleManageView;
import com.calvedex.android.platform.SettingActivity.sample.SamplePresenter;
import com.calvedex.android.platform.SettingActivity.sample.SamplePresenterImpl;
import com.calvedex.android.platform.SettingActivity.sample.SampleScreen;
import com.calvedex.android.platform.SettingActivity.preferences.SettingFragment;
import com.calvedex.android.platform.SettingActivity.preferences.SettingPresenter;
import com.calvedex.android.platform.SettingActivity.preferences.SettingPresenterImpl;
import com.calvedex.android.platform.SettingActivity.preferences.SettingView;
import com.calvedex.android.utils.BaseActivity;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;
import com.calvedex.android.utils.PlaceholderHolder;
import com.calvedex.android.verify.PalmVerifyStore;

public class SettingActivity extends BaseActivity {
//region Fields

    private SettingPresenter settingPresenter;
    private SamplePresenter samplePresenter;
    private SetQuestionPresenter questionPresenter;
    private SampleDeleteListener sampleDeleteListener;
    private SettingView settingView;
    private SampleScreen sampleView;
    private SetQuestionView questionView;
    private SampleManageView sampleManageView;

    /**
     * True if navigating to other activity, not to finish current activity
     */
    private boolean navigating;

//endregion

    private void initFragments() {
        // Looking each fragment up by tag returns the instance the fragment manager already holds,
        // for example after the activity is recreated, so no second copy is built. A new one is
        // created only when the tag is absent.
        Fragment settingFragment =
                fragmentManager.findFragmentByTag("CalveDex-SettingFrag");
        // The cast assumes the tag holds a SettingFragment; the getters below rely on every view
        // field holding its concrete fragment class.
        settingView = (null == settingFragment)
                ? SettingFragment.newInstance()
                : (SettingFragment) settingFragment;

        Fragment sampleFragment =
                fragmentManager.findFragmentByTag("CalveDex-PalmSampleFrag");
        sampleView = (null == sampleFragment)
                ? SampleFragment.newInstance()
                : (SampleFragment) sampleFragment;

        Fragment manageFragment =
                fragmentManager.findFragmentByTag("CalveDex-SampleMngFrag");
        sampleManageView = (null == manageFragment)
                ? SampleManageFragment.newInstance()
                : (SampleManageFragment) manageFragment;

        Fragment questionFragment =
                fragmentManager.findFragmentByTag("CalveDex-SetQuestionFrag");
        questionView = (null == questionFragment)
                ? SetQuestionFragment.newInstance()
                : (SetQuestionFragment) questionFragment;
    }

    private void createPresenters() {
        // Each presenter is given its view and the application's verify store.
        // SamplePresenterImpl's constructor calls view.onResult(this), which is how the
        // SampleFragment receives the presenter it checks for in onCreateView.
        settingPresenter = new SettingPresenterImpl(this.settingView, (PalmVerifyStore) createHolder());

        // setContext must come before the fragment's onStart, because SamplePresenterImpl.onResult
        // passes context through checkNotNull before it initializes feature extraction.
        samplePresenter = new SamplePresenterImpl(sampleView, (PalmVerifyStore) createHolder());
        ((SamplePresenterImpl) samplePresenter).setContext(this);

        questionPresenter = new SetQuestionSavePresenter(this.questionView,
                (PalmVerifyStore) createHolder());

        sampleDeleteListener = new SampleManageController(sampleManageView,
                (PalmVerifyStore) createHolder());
    }

    /**
     * Set to true before launching another activity, so that the following onPause does not finish
     * this one.
     */
    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    @Override
    protected PlaceholderHolder createHolder() {
        // Assumes the application object is a PBApplication. The store comes from its component on
        // every call.
        PBApplication app = (PBApplication) getApplication();
        return app.getComponent().getVerifyStore();
    }

    public SettingFragment getSettingView() {
        // The cast is valid because initFragments only ever assigns a SettingFragment here; the
        // same holds for the three getters below.
        return (SettingFragment) this.settingView;
    }

    public SampleFragment getSampleView() {
        return (SampleFragment) this.sampleView;
    }

    public SetQuestionFragment getQuestionView() {
        return (SetQuestionFragment) this.questionView;
    }

    public SampleManageFragment getSampleManageView() {
        return (SampleManageFragment) this.sampleManageView;
    }

    //region Override

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setSupportActionBar(Preconditions.checkNotNull((Toolbar) findViewById(R.id.tool_bar)));

        initFragments();
        createPresenters();

        Intent intent = getIntent();
        if (intent != null) {
            intent.getIntExtra("fragment", 0xFFFF0101);
        }
        // After recreation the content frame already holds a restored fragment. Only on first
        // creation is the setting fragment added, under its own fragment name.
        BaseFragment fragment
                = (BaseFragment) fragmentManager.findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = getSettingView();
            fragmentManager.beginTransaction().add(R.id.contentFrame, fragment,
                    fragment.getFragmentName()).commit();
            navigating = false;
            PageUtils.setStatusBarColor(R.color.blue_toolbar, this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_4_setting, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    protected void onPause() {
        // Leaving the screen without navigating, for example by pressing home, finishes the
        // activity, so the settings are not left in the back stack.
        if (!navigating) {
            finish();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another activity resets the flag, so the next plain pause finishes the
        // activity again.
        setNavigating(false);
    }
    //endregion
}
