/*
 * Entry activity that sets up the toolbar, reuses or creates the sample, question, main and
 * welcome fragments, and builds presenters around them with stores from the application component.
 * It decides by a saved security question: when none is saved it resets the store's table, probes
 * the camera and shows the welcome fragment, otherwise it shows the main fragment. If the main
 * presenter reports an update, it offers a download through DownloadManager, and the receiver it
 * registers opens the finished file as a package. unlockApp marks the application unlocked and
 * shows the main fragment.
 */
package com.calvedex.android.platform.MainActivity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.google.common.base.Preconditions;
import com.calvedex.android.PBApplication;
import com.calvedex.android.R;
import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.platform.MainActivity.presenter.QuestionPresenter;
import com.calvedex.android.platform.MainActivity.presenter.QuestionView;
import com.calvedex.android.platform.MainActivity.presenter.SetQuestionFragment;
import com.calvedex.android.platform.MainActivity.presenter.SetQuestionPresenter;
import com.calvedex.android.platform.MainActivity.sample.SampleFragment;
import com.calvedex.android.platform.MainActivity.sample.SamplePresenter;
import com.calvedex.android.platform.MainActivity.sample.SampleSubscriber;
import com.calvedex.android.platform.MainActivity.sample.SampleView;
import com.calvedex.android.platform.MainActivity.guide.WelcomeFragment;
import com.calvedex.android.utils.BaseActivity;
import com.calvedex.android.utils.PlaceholderHolder;

public class MainActivity extends BaseActivity {
// ------------------------------ FIELDS ------------------------------

    public boolean pendingRestart;
    /**
     * Used only to reset its table on the first-run path in onCreate.
     */
    private PalmVerifyStore store;
    private QuestionView questionFragment;
    private MainView mainFragment;
    private SampleView palmSampleFragment;
    private MainPresenter mainPresenter;
    private QuestionPresenter questionPresenter;
    private SamplePresenter palmSamplePresenter;
    private WelcomeFragment welcomeFragment;

// ------------------------ CANONICAL METHODS ------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated layout
        // uses it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Throws at once if the layout has no tool_bar view.
        Toolbar toolbar = (Toolbar)Preconditions.checkNotNull(findViewById(R.id.tool_bar));
        setSupportActionBar(toolbar);

        // Fragments must exist before createPresenters, which builds each presenter around its
        // fragment.
        findFragments();
        findWelcomeFragment();
        createPresenters();

        store = (PalmVerifyStore)createHolder();

        // With no security question saved, first-run setup replaces the main screen.
        if (needsSecuritySetup()) {
            store.resetTable();
            setupFirstRun();
        } else {
            showMainFragment();
        }

        pendingRestart = false;

        // The update check runs after either screen has been shown, so the dialog appears over it.
        if (mainPresenter.hasUpdate()) {
            showUpdateDialog(mainPresenter.getUpdateUrl(), mainPresenter.getUpdateMessage());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_4_main, menu);
        return true;
    }

    @Override
    protected void onPause() {
        // While no security question is saved, leaving the activity ends it, so the next launch
        // runs first-run setup from onCreate again.
        if (needsSecuritySetup()) {
            finish();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!pendingRestart) {
        }
        pendingRestart = false;
    }

// -------------------------- OTHER METHODS --------------------------

    void startDownload(Uri uri) {
        final long downloadId;
        final DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // enqueue returns the id that the receiver compares against each completion broadcast.
        downloadId = downloadManager.enqueue(request);

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // A new receiver is registered for each download; it unregisters itself once its own
        // download completes.
        registerReceiver(new DownloadCompleteReceiver(this, downloadId), filter);
    }

    private void showUpdateDialog(String url, String msg) {
        // A null or empty URL shows no dialog, so no download can be started.
        if (url != null && !url.equals("")) {
            final Uri uri = Uri.parse(url);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.text_dia_info));
            builder.setMessage(msg);
            builder.setPositiveButton(getString(R.string.text_dia_download), new DownloadClickListener(this,uri));
            builder.setNegativeButton(getString(R.string.text_dia_cancel), new DismissClickListener(this));
            builder.show();
        }
    }

    void openApk(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type asks the system to hand the file to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    private void showNoCameraDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.text_dia_info));
        builder.setMessage(getString(R.string.text_dia_no_camera));
        // The single button finishes the activity, so without a camera the app cannot go on.
        builder.setPositiveButton(getString(R.string.text_dia_ok), new ExitClickListener(this));
        builder.show();
    }

    private void findFragments() {
        Fragment frag = fragmentManager.findFragmentByTag("CalveDex-PalmSampleFrag");
        // Reuses a fragment the manager still holds under its tag, e.g. after recreation, else
        // creates a new one; the same pattern holds for each tag below.
        palmSampleFragment = frag == null ? SampleFragment.newInstance() : (SampleFragment)frag;

        frag = fragmentManager.findFragmentByTag("CalveDex-SetQuestionFrag");
        questionFragment = frag == null ? SetQuestionFragment.newInstance() : (SetQuestionFragment)frag;

        frag = fragmentManager.findFragmentByTag("CalveDex-MainFrag");
        mainFragment = frag == null ? MainFragment.newInstance() : (MainFragment)frag;
    }

    private void createPresenters() {
        // Each presenter gets its own createHolder call and its fragment as view.
        palmSamplePresenter = new SampleSubscriber(
            palmSampleFragment,
            (PalmVerifyStore)createHolder());

        ((SampleSubscriber)palmSamplePresenter).setContext(this);

        questionPresenter = new SetQuestionPresenter(
            questionFragment,
            (PalmVerifyStore)createHolder());

        mainPresenter = new UpdatePresenter(
            mainFragment,
            (PalmVerifyStore)createHolder());

        // Gives the update presenter the application before onCreate asks it about updates.
        mainPresenter.attachApp((PBApplication)getApplication());
    }

    private void findWelcomeFragment() {
        Fragment frag = fragmentManager.findFragmentByTag("CalveDex-WelcomeFrag");
        welcomeFragment = frag == null ? WelcomeFragment.newInstance() : (WelcomeFragment)frag;
    }

    private boolean needsSecuritySetup() {
        // A missing or empty Question0 in the SecurityQuestions preferences counts as not set up;
        // onCreate and onPause both rely on this.
        SharedPreferences sharedPreferences = getSharedPreferences("SecurityQuestions", Context.MODE_PRIVATE);
        String question = sharedPreferences.getString("Question0", "");
        return question.equals("");
    }

    private void showMainFragment() {
        MainFragment frag = getMainFragment();

        // replace rather than add, so the main or welcome fragment takes the whole content frame,
        // and neither goes on the back stack.
        fragmentManager.beginTransaction()
              .setTransition(0)
              .replace(R.id.contentFrame, frag, frag.getFragmentName())
              .commit();
    }

    private void showWelcomeFragment() {
        WelcomeFragment frag = getWelcomeFragment();

        fragmentManager.beginTransaction()
              .setTransition(0)
              .replace(R.id.contentFrame, frag, frag.getFragmentName())
              .commit();
    }

    private void checkCamera() {
        // Opening the camera is the probe: an exception or a null result shows the no-camera
        // dialog, and a success releases it at once so the device is free again.
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == mCamera) {
            showNoCameraDialog();
        } else {
            mCamera.release();
        }
    }

    private void setupFirstRun() {
        // checkCamera only shows a dialog, so the welcome fragment is still shown beneath it when
        // no camera is found.
        checkCamera();

        showWelcomeFragment();
    }

// -------------------------- OVERRIDE METHODS --------------------------

    @Override
    protected PlaceholderHolder createHolder() {
        // Each call asks the application's component for a verify store.
        return ((PBApplication)getApplication()).getComponent().getVerifyStore();
    }

    public MainFragment getMainFragment() {
        return (MainFragment)mainFragment;
    }

    public SetQuestionFragment getQuestionFragment() {
        return (SetQuestionFragment)questionFragment;
    }

    public WelcomeFragment getWelcomeFragment() {
        return welcomeFragment;
    }

    public SampleFragment getPalmSampleFragment() {
        return (SampleFragment)palmSampleFragment;
    }

    public void unlockApp() {
        PBApplication myApp = (PBApplication)getApplication();
        // The application is marked unlocked before the main fragment is shown.
        myApp.setUnlocked(true);
        showMainFragment();
    }



}
