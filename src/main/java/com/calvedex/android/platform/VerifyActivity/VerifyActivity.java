/*
 * Hosts the verification screens: it sets up a toolbar, a preview fragment and a question
 * fragment, and pairs each fragment with its presenter. onCreate must run loadFragments before
 * initPresenters, because the presenters receive the fragments through getPreviewFragment and
 * getQuestionFragment. Both presenters are built on createHolder(), which is taken from the
 * application's component and cast to PalmVerifyStore. The preview fragment is shown first. Back
 * returns the pv log result to the caller, and any pause finishes the activity.
 */
package com.calvedex.android.platform.VerifyActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.calvedex.android.PBApplication;
import com.calvedex.android.R;
import com.calvedex.android.platform.VerifyActivity.question.AnswerQuestionFragment;
import com.calvedex.android.platform.VerifyActivity.question.QuestionPresenter;
import com.calvedex.android.platform.VerifyActivity.question.QuestionPresenterImpl;
import com.calvedex.android.platform.VerifyActivity.question.QuestionView;
import com.calvedex.android.platform.VerifyActivity.verify.PreviewFragment;
import com.calvedex.android.platform.VerifyActivity.verify.VerifyPresenter;
import com.calvedex.android.platform.VerifyActivity.verify.VerifyPresenterImpl;
import com.calvedex.android.platform.VerifyActivity.verify.VerifyScreen;
import com.calvedex.android.utils.BaseActivity;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PlaceholderHolder;
import com.calvedex.android.verify.PalmVerifyStore;

public class VerifyActivity extends BaseActivity {

    private static String TAG = "CalveDex-VerifyActivity";
    QuestionView questionFragment;
    VerifyScreen previewFragment;
    VerifyPresenter previewPresenter;
    QuestionPresenter questionPresenter;
    private boolean resultSaved = false;

    /**
     * A fragment found by its tag in fragmentManager is reused; only a null result creates a new
     * instance. The casts require a PreviewFragment and an AnswerQuestionFragment.
     */
    private void loadFragments() {
        Fragment previewByTag = fragmentManager.findFragmentByTag("CalveDex-PreviewFrag");
        previewFragment = (PreviewFragment) (previewByTag == null ? PreviewFragment.newInstance() : previewByTag);

        Fragment questionByTag = fragmentManager.findFragmentByTag("CalveDex-QuestionFrag");
        questionFragment = (AnswerQuestionFragment) (questionByTag == null ? AnswerQuestionFragment.newInstance() : questionByTag);
    }

    private void initPresenters() {
        previewPresenter = new VerifyPresenterImpl(getPreviewFragment(),
                (PalmVerifyStore) this.createHolder());
        ((VerifyPresenterImpl)(previewPresenter)).setContext(this);
        // createHolder is called again here, so the question presenter gets whatever
        // getVerifyStore returns on this second call.
        questionPresenter = new QuestionPresenterImpl(getQuestionFragment(),
                (PalmVerifyStore) this.createHolder());
    }

    @Override
    protected PlaceholderHolder createHolder() {
        return ((PBApplication) this.getApplication()).getComponent().getVerifyStore();
    }

    /**
     * resultSaved only ever moves from false to true in this class.
     */
    public void markResultSaved() {
        resultSaved = true;
    }

    public PreviewFragment getPreviewFragment() {
        return (PreviewFragment) previewFragment;
    }

    public AnswerQuestionFragment getQuestionFragment() {
        return (AnswerQuestionFragment) questionFragment;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // setResult comes before super.onBackPressed because a result set after finishing is not
        // delivered; the caller receives result under "pvlog" with code 16712194.
        intent.putExtra("pvlog",result);
        setResult(16712194,intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_setting layout must provide both tool_bar and contentFrame, or the lookups
        // below fail.
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        loadFragments();
        initPresenters();

        BaseFragment baseFragment = (BaseFragment) fragmentManager.findFragmentById(R.id.contentFrame);
        // Only when contentFrame holds no fragment is the preview fragment passed on with
        // its getFragmentName() tag and the zoomin animation; otherwise the current fragment
        // stays.
        if (baseFragment == null) {
            baseFragment = getPreviewFragment();
            fragmentManager.beginTransaction().add(R.id.contentFrame, baseFragment, baseFragment.getFragmentName()).commit();
            overridePendingTransition(R.anim.zoomin, 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_4_verify, menu);
        return true;
    }

    @Override
    protected void onPause() {
        // Because every pause finishes the activity, leaving the screen or covering it ends it;
        // the zoomin/zoomout transition is set just before finish() is called.
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        finish();
        super.onPause();
    }
}
