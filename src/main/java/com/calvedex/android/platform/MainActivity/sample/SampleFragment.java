/*
 * Runs the camera screen that captures a sample. The preview is drawn as the first child of a
 * frame, and one overlay at a time is stacked above it. A SamplePresenter must arrive through
 * onResult before the view is built. The fragment then feeds it camera frames through onFrame and
 * gets step codes back through onPreviewState. Opening the camera calls onResult, so the
 * presenter fills the shared PreviewSettings before the preview reads them. Click listener classes
 * in this package call back into the package-level methods to move between the start, loading,
 * success and occupation overlays, or to leave for the question or guide screens.
 */
package com.calvedex.android.platform.MainActivity.sample;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.platform.MainActivity.MainActivity;
import com.calvedex.android.platform.MainActivity.guide.GuideFragment;
import com.calvedex.android.platform.MainActivity.presenter.SetQuestionFragment;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.CameraPreview;
import com.calvedex.android.utils.PageUtils;
import com.calvedex.android.utils.PreviewFrameListener;

import static com.google.common.base.Preconditions.checkNotNull;

public class SampleFragment extends BaseFragment implements SampleView, PreviewFrameListener {

    /**
     * Package-visible so the click listeners can reach the preview and the presenter directly.
     */
    CameraPreview preview;
    SamplePresenter presenter;
    private FrameLayout previewContainer;
    private View startView;
    private View loadingView;
    private View successView;
    private View occupationView;
    /**
     * Filled in place by presenter.onResult; it keeps its defaults of 0, 0 and 100 until then.
     */
    private PreviewSettings settings = new PreviewSettings();
    private Camera camera;
    private boolean paused;
    /**
     * True once the camera has opened and the preview is running. While still true at release
     * time, the activity is finished. openQuestionSetup clears it first, so leaving after a save does
     * not finish the activity.
     */
    private boolean cameraReady;

    public static SampleFragment newInstance() {
        return new SampleFragment();
    }

    @Override
    public String getFragmentName() {
        return "CalveDex-PalmSampleFrag";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws NullPointerException if onResult has not yet handed over the presenter, which
        // every later step calls.
        checkNotNull(presenter);
        PageUtils.logPage(PageUtils.PRO_ID_PLATFORM, 3, 1001, PageUtils.pageKey(activity.consumePvLog()));
        activity.result = PageUtils.newPageArgs(3, 1001, 20000);
        View view = inflater.inflate(R.layout.frag_palm_sample, container, false);
        previewContainer = (FrameLayout) view.findViewById(R.id.camera_preview);

        // The four overlays are inflated once here and swapped into previewContainer later;
        // attachToRoot is false, so none is shown yet.
        startView = inflater.inflate(R.layout.view_sample_start, container, false);
        loadingView = inflater.inflate(R.layout.view_sample_loading, container, false);
        successView = inflater.inflate(R.layout.view_sample_success, container, false);
        occupationView = inflater.inflate(R.layout.view_occupation, container, false);
        preview = new CameraPreview(getContext());

        // Wired once here, so the occupation overlay keeps its listeners each time it is re-added.
        bindHelpListeners(occupationView);

        return view;
    }

    @Override
    public void onResult(SamplePresenter samplePresenter) {
        this.presenter = checkNotNull(samplePresenter);
    }

    @Override
    public void onFrame(byte[] data, int frameWidth, int frameHeight) {
        // Forwards each frame straight to the presenter with no filtering here.
        presenter.onFrame(data, frameWidth, frameHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPreviewState(int step) {
        // Only steps 10 and 20 change the screen; any other value from the presenter is ignored.
        switch (step) {
            case 10:
                showSuccessView();
                break;
            case 20:
                showOccupationView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        camera = openCamera();
        // openCamera turns a thrown error into null. A null camera ends in the no-camera dialog,
        // with no preview started and cameraReady left false.
        if (camera == null) {
            showNoCameraDialog();
        } else {
            // Must come before the preview is configured, because onResult overwrites previewWidth,
            // previewHeight and zoomRatio from the stored profile. A default zoom of 100 becomes
            // whatever the profile holds.
            presenter.onResult(settings);
            preview.setZoomRatio(settings.zoomRatio);
            preview.setPreviewDimensions(settings.previewWidth, settings.previewHeight);
            // Passes this fragment as the PreviewFrameListener, so frames come back through
            // onFrame.
            preview.start(camera, this);
            // Clearing first makes the preview the child at index 0, which clearContainer relies
            // on when it strips overlays.
            previewContainer.removeAllViews();
            previewContainer.addView(preview);
            preview.resumePreview();
            showStartView();
            paused = false;
            cameraReady = true;
        }

    }

    @Override
    public void onStop() {
        // Tears down in order: stop the preview, switch the flash off, release the preview and
        // clear the presenter's subscriptions. It then releases the camera and drops the reference
        // so it is not released twice.
        paused = true;
        preview.stopPreview();
        preview.setFlashOn(false);
        preview.release();
        presenter.unsubscribe();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // Runs after teardown, so the camera is already released when the activity is finished.
        finishIfStillSampling();

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Detaches every child and the occupation click listener, then drops the view references.
        previewContainer.removeAllViews();
        occupationView.setOnClickListener(null);

        previewContainer = null;
        startView = null;
        loadingView = null;
        successView = null;
        occupationView = null;
        preview = null;

        super.onDestroyView();
    }

    private void showStartView() {
        clearContainer(previewContainer);

        previewContainer.addView(startView);
        // A tap anywhere on the container starts sampling through PreviewClickListener.
        previewContainer.setOnClickListener(new PreviewClickListener(this));
    }

    final void disableStartClick(){
        // Removing the listener stops repeated taps from starting sampling again while it runs.
        previewContainer.setOnClickListener(null);
    }

    final void startSampling() {
        clearContainer(previewContainer);
        previewContainer.addView(loadingView);
        // Sampling runs with the flash on and preview mode 8192; the success and occupation
        // overlays switch back to mode 4096 with the flash off.
        preview.setFlashOn(true);
        preview.setPreviewMode(CameraPreview.PREVIEW_CONTINUOUS_CALLBACK);
        // Hands over to the presenter through onStop once the overlay, flash and mode are set.
        presenter.onStop();
    }

    private void showSuccessView() {
        // Stops the preview before the success overlay goes up; RestartClickListener resumes it
        // before sampling again.
        preview.stopPreview();
        preview.setPreviewMode(CameraPreview.PREVIEW_NO_CALLBACKS);
        preview.setFlashOn(false);
        clearContainer(previewContainer);
        previewContainer.addView(successView);

        // New listeners are set each time this overlay is shown, replacing those from an earlier
        // success.
        TextView saveButton = (TextView) successView.findViewById(R.id.btn_sample_save);
        saveButton.setOnClickListener(new SaveClickListener(this));
        TextView restartButton = (TextView) successView.findViewById(R.id.btn_sample_restart);
        restartButton.setOnClickListener(new RestartClickListener(this));
    }

	private void showOccupationView() {
        clearContainer(previewContainer);
        previewContainer.addView(occupationView);
        preview.setPreviewMode(CameraPreview.PREVIEW_NO_CALLBACKS);
        preview.setFlashOn(false);
    }

	private void finishIfStillSampling() {
        // Finishes the activity only while cameraReady is true. It stays false when the camera
        // never opened, and openQuestionSetup clears it.
        if (cameraReady) {
            activity.finish();
        }
    }

    private Camera openCamera() {
        Camera camera = null;
        try {
            // Any exception is printed and swallowed, leaving null for the caller to check.
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return camera;
    }

    private void bindHelpListeners(View occupationView) {
        ImageView helpIcon = (ImageView) occupationView.findViewById(R.id.sample_help);
        occupationView.setOnClickListener(new OccupationViewClickListener(this));
        helpIcon.setOnClickListener(new HelpIconClickListener(this));
    }

    // Keeps the first child (the camera preview) and removes every overlay after it
    private void clearContainer(FrameLayout previewContainer) {
        int childCount = previewContainer.getChildCount();
        if (childCount > 1) {
            previewContainer.removeViews(1, childCount - 1);
        }
    }

    final void openQuestionSetup() {
        // Cleared before the transaction, so the release step that follows does not finish the
        // activity.
        cameraReady = false;
        SetQuestionFragment questionFragment = ((MainActivity) activity).getQuestionFragment();
        getFragmentManager().beginTransaction().setTransition(0)
                .replace(R.id.contentFrame, questionFragment, questionFragment.getFragmentName())
                .commit();
    }

    private void showNoCameraDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.text_dia_info));
        builder.setMessage(getString(R.string.text_dia_no_camera));
        builder.setPositiveButton(getString(R.string.text_dia_ok), new ExitDialogListener(this));
        // Not cancelable, so the OK button, which finishes the activity, is the only way to
        // dismiss it.
        builder.setCancelable(false);
        builder.show();
    }

    final void openHelpScreen() {
        // A fresh GuideFragment is built on each call.
        GuideFragment guideFragment = new GuideFragment();
        getFragmentManager().beginTransaction().setTransition(0)
                .hide(this)
                .add(R.id.contentFrame, guideFragment, guideFragment.getFragmentName())
                .addToBackStack(null)
                .commit();
    }
}
