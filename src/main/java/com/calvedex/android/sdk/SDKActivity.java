/*
 * Activity that another app launches with extras; it shows a preview fragment and a guide fragment
 * and returns a result code. onCreate first sets up both fragments in contentFrame, reusing any
 * instance returned for its simple class name, then builds a VerifyPresenter on the preview
 * fragment and the store from createHolder. If a first security question is saved in the
 * SecurityQuestions preferences (the app is set up), it shows the preview fragment; otherwise it
 * returns ResultCodes.codes[9] and closes at once. The activity also finishes whenever it pauses.
 */
package com.calvedex.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.calvedex.android.PBApplication;
import com.calvedex.android.R;
import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.platform.MainActivity.guide.GuideFragment;
import com.calvedex.android.sdk.verify.PreviewFragment;
import com.calvedex.android.sdk.verify.VerifyPresenter;
import com.calvedex.android.utils.BaseActivity;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;
import com.calvedex.android.utils.PlaceholderHolder;

public class SDKActivity extends BaseActivity {
    private VerifyPresenter presenter;
    private PalmVerifyStore repository;
    private BaseFragment[] fragments;

    /**
     * Parallel to fragmentSimpleNames: index 0 must stay PreviewFragment and index 1
     * GuideFragment, because getPreviewFragment and getGuideFragment cast by position.
     */
    private String[] fragmentClassNames = new String[] {
            PreviewFragment.class.getName(),
            GuideFragment.class.getName()
    };

    private String[] fragmentSimpleNames = new String[] {
            PreviewFragment.class.getSimpleName(),
            GuideFragment.class.getSimpleName()
    };

    private SdkInfo sdkInfo;

    /**
     * Keys the caller did not send come back as null strings, and os as 0; extras itself must not
     * be null.
     */
    private SdkInfo readSdkInfo(Bundle extras){
        SdkInfo sdkInfo = new SdkInfo();
        sdkInfo.appId = extras.getString("app_id");
        sdkInfo.packageName = extras.getString("pkg_name");
        sdkInfo.timeStamp = extras.getString("time_stamp");
        sdkInfo.apiVersion = extras.getString("api_version");
        sdkInfo.os = extras.getInt("os");

        return sdkInfo;
    }

    private BaseFragment[] initFragments(){

        BaseFragment[]fragments = new  BaseFragment[fragmentClassNames.length];
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        for(int i = 0; i < fragments.length; i++) {

            // An instance returned for the simple name is reused, and a new one is made only when
            // this returns null.
            fragments[i] = (BaseFragment) manager.findFragmentByTag(fragmentSimpleNames[i]);
            try {
                if (fragments[i] == null)
                    fragments[i] = PageUtils.instantiateFragment(fragmentClassNames[i]);

                ft.add(R.id.contentFrame, fragments[i], fragments[i].getClass().getSimpleName()).hide(fragments[i]);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ft.commit();
        return fragments;
    }

    private void initPresenter() {
        // fragments must already be built, since getPreviewFragment reads fragments[0]; the presenter
        // then receives this activity through setContext.
        presenter = new VerifyPresenter(getPreviewFragment(), (PalmVerifyStore) createHolder());
        presenter.setContext(this);
    }

    public void finishWithResult(int resultCode){
         setResult(resultCode);
         finish();
     }

    @Override
    protected PlaceholderHolder createHolder() {
        return ((PBApplication)getApplication()).getComponent().getVerifyStore();
    }

    public PreviewFragment getPreviewFragment(){
        return (PreviewFragment)  fragments[0];
    }

    public GuideFragment getGuideFragment(){
        return  (GuideFragment) fragments[1];
    }

    public void startNavigation(){
        fragmentManager.beginTransaction().show(getPreviewFragment()).commit();
    }

    /**
     * Returns true only when Question0 is missing or empty; the "" default makes a missing key
     * count as no questions saved.
     */
    public boolean needsSecurityQuestions(){
        SharedPreferences prefs= getSharedPreferences("SecurityQuestions", Context.MODE_PRIVATE);
        String question0 = prefs.getString("Question0","");
        return (question0.equals(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode){
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));

        // Must run before initPresenter, which hands fragments[0] to VerifyPresenter.
        fragments = initFragments();

        initPresenter();
        repository = (PalmVerifyStore) createHolder();

        // getExtras() returning null here would throw inside readSdkInfo.
        sdkInfo = readSdkInfo(getIntent().getExtras());

        if(!needsSecurityQuestions())
            startNavigation();
        else {
            // codes[9] is -31 in ResultCodes.
            setResult(ResultCodes.codes[9]);
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on every pause means that switching away from the screen ends it, so it never
        // stays in the background.
        finish();
    }
}
