/*
 * Camera screen that captures a palm sample and passes each preview frame to its presenter. The
 * presenter must arrive through onResult before onCreateView. onStart opens the camera, has the
 * presenter fill a CameraConfig from the stored profile, adds the configured preview as the
 * container's first child and shows the start overlay. A tap moves to loading, where the flash is
 * on and every frame goes to the presenter through onFrame. The presenter reports back through
 * showStage: 10 shows the save and restart buttons over a stopped preview, and 20 shows the
 * occupation overlay. onStop releases the preview and the camera and unsubscribes the presenter.
 */
package com.calvedex.android.platform.SettingActivity.sample;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.platform.MainActivity.guide.GuideFragment;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.CameraPreview;
import com.calvedex.android.utils.PageUtils;
import com.calvedex.android.utils.PreviewFrameListener;

/**
 * View class for palm sample capturing.
 */
public class SampleFragment extends BaseFragment
        implements SampleScreen, PreviewFrameListener {

//region Base Implementation

    @Override
    public String getFragmentName() {
        // Same tag that SettingActivity uses to find this fragment again.
        return "CalveDex-PalmSampleFrag";
    }
//endregion

    private FrameLayout previewContainer;

    /**
     * Overlays inflated in onCreateView; one at a time is placed above the preview.
     */
    private View startView;
    private View loadingView;
    private View successView;
    private View occupationView;

    /**
     * Package-visible so the click listeners can reach the preview and presenter directly.
     */
    CameraPreview cameraPreview;
    SamplePresenter presenter;
    /**
     * Refilled by the presenter on each onStart before the preview is configured.
     */
    private CameraConfig cameraConfig = new CameraConfig();
    private Camera camera;
    private boolean paused;

    public static SampleFragment newInstance() {
        return new SampleFragment();
    }

    //region Helpers
    private void showStart() {
        // The first child is the camera preview added in onStart(); only the overlay views after it are
        // swapped.
        keepOnlyFirstChild(previewContainer);
        previewContainer.addView(startView);

        // A tap anywhere on the preview area starts loading through StartClickListener.
        previewContainer.setOnClickListener(new StartClickListener(this));
    }

    final void disableStartClick() {
        previewContainer.setOnClickListener(null);
    }

    final void showLoading() {
        keepOnlyFirstChild(previewContainer);
        previewContainer.addView(loadingView);
        cameraPreview.setFlashOn(/* flash on */ true);
        // Loading takes every preview frame, with the flash on.
        cameraPreview.setPreviewMode(CameraPreview.PREVIEW_CONTINUOUS_CALLBACK);
        presenter.onStop();
    }

    private void showSuccess() {
        // The preview is stopped so the captured image stays on screen. Frame callbacks and the
        // flash are turned off.
        cameraPreview.stopPreview();
        cameraPreview.setPreviewMode(CameraPreview.PREVIEW_NO_CALLBACKS);
        cameraPreview.setFlashOn(false);

        keepOnlyFirstChild(previewContainer);
        previewContainer.addView(successView);

        ((TextView) successView.findViewById(R.id.btn_sample_save))
                .setOnClickListener(new SaveClickListener(this));

        ((TextView) successView.findViewById(R.id.btn_sample_restart))
                .setOnClickListener(new RestartClickListener(this));
    }

    /**
     * Unlike success, the preview is not stopped here; only callbacks and the flash are turned
     * off.
     */
    private void showOccupation() {
        keepOnlyFirstChild(previewContainer);
        previewContainer.addView(occupationView);

        cameraPreview.setPreviewMode(CameraPreview.PREVIEW_NO_CALLBACKS);
        cameraPreview.setFlashOn(false);
    }

    private Camera openCamera() {
        Camera c = null;
        try {
            // Camera.open returns null when there is no back-facing camera, and exceptions such as
            // a busy camera are caught here. Either case yields null, which onStart answers with
            // the no-camera dialog.
            c = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    private void showNoCameraDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.text_dia_info));
        builder.setMessage(getString(R.string.text_dia_no_camera));
        builder.setPositiveButton(getString(R.string.text_dia_ok), new NoCameraDialogListener(this));
        // Not cancelable, so only OK, which pops the back stack, closes it.
        builder.setCancelable(false);
        builder.show();
    }

    private void setupHelp(View view) {
        ImageView ivHelp = (ImageView) view.findViewById(R.id.sample_help);

        // Tapping the occupation overlay starts loading again, and its help icon opens the guide.
        view.setOnClickListener(new CaptureClickListener(this));

        ivHelp.setOnClickListener(new HelpClickListener(this));
    }

    private void keepOnlyFirstChild(FrameLayout frame) {
        int count = frame.getChildCount();
        // Keeps only the preview at index 0; for example, preview plus start overlay gives count 2
        // and removeViews(1, 1).
        if (count > 1) {
            frame.removeViews(1, count - 1);
        }
    }

    //endregion

//region Actions

    final void openHelp() {
        GuideFragment guideFragment = new GuideFragment();
        activity.setPvLog(PageUtils.newPageArgs(3, 1001, 21001));
        // This fragment is hidden, not replaced, and the back-stack entry makes Back pop the guide
        // and show it again.
        getFragmentManager().beginTransaction()
                .setTransition(0)
                .hide(this)
                .add(R.id.contentFrame, guideFragment,
                        guideFragment.getFragmentName())
                .addToBackStack(null)
                .commit();
    }
//endregion

//region Base Implementation

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fails fast when no presenter was delivered; SettingActivity supplies it by building
        // SamplePresenterImpl, whose constructor calls onResult.
        Preconditions.checkNotNull(presenter);

        PageUtils.logPage(PageUtils.PRO_ID_PLATFORM, 3, 1001, PageUtils.pageKey(activity.consumePvLog()));
        activity.result = PageUtils.newPageArgs(3, 1001, 20000);
        View view = inflater.inflate(R.layout.frag_palm_sample, container, false);
        previewContainer = (FrameLayout) view.findViewById(R.id.camera_preview);

        startView = inflater.inflate(
                R.layout.view_sample_start, container, false);
        loadingView = inflater.inflate(
                R.layout.view_sample_loading, container, false);
        successView = inflater.inflate(
                R.layout.view_sample_success, container, false);
        occupationView = inflater.inflate(
                R.layout.view_occupation, container, false);

        // Built here but attached to the container only in onStart(), once a camera has opened.
        cameraPreview = new CameraPreview(getContext());
        setupHelp(occupationView);
        return view;
    }

    @Override
    public void onResult(SamplePresenter result) {
        // Stores the presenter handed over by the presenter's own constructor.
        presenter = Preconditions.checkNotNull(result);
    }

    @Override
    public void onFrame(byte[] frame, int width, int height) {
        // Frames arrive only while the preview mode is continuous callback, which loading sets.
        presenter.onFrame(frame, width, height);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
//endregion

//region ShowStage

    /**
     * Shows the success or occupation view for the given stage.
     */
    @Override
    public void showStage(int stage) {
        // Only stages 10 and 20 are handled; any other value leaves the screen unchanged.
        switch (stage) {
            case 10:
                showSuccess();
                break;

            case 20:
                showOccupation();
                break;
        }
    }
//endregion

    @Override
    public void onStart() {
        super.onStart();
        // The camera is opened on every onStart() and released in onStop().
        camera = openCamera();
        // Without a camera, the dialog is shown and all preview setup is skipped, so the container
        // gets no preview.
        if (camera == null) {
            showNoCameraDialog();
            return;
        }

        // Must run before the zoom and dimension calls, which read the values the presenter writes
        // into cameraConfig.
        presenter.onResult(cameraConfig);

        cameraPreview.setZoomRatio(cameraConfig.zoomRatio);
        cameraPreview.setPreviewDimensions(cameraConfig.previewWidth, cameraConfig.previewHeight);
        cameraPreview.start(camera, this);

        // Clears overlays left from an earlier start, so the preview becomes child 0, which
        // keepOnlyFirstChild relies on.
        previewContainer.removeAllViews();
        previewContainer.addView(cameraPreview);
        cameraPreview.resumePreview();

        showStart();
        paused = false;
    }

    @Override
    public void onStop() {
        paused = true;
        // The preview stops and is released before the camera itself is released below.
        cameraPreview.stopPreview();
        cameraPreview.release();
        // Calls the presenter's unsubscribe, which clears the presenter's subscriptions.
        presenter.unsubscribe();

        // Null when opening failed in onStart().
        if (camera != null) {
            camera.release();
            // Cleared so a later stop without a successful open does not release the camera twice.
            camera = null;
        }

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Drops every view reference once the view is destroyed; onCreateView builds them again,
        // including a new CameraPreview.
        previewContainer.removeAllViews();
        occupationView.setOnClickListener(null);

        previewContainer = null;
        startView = null;
        loadingView = null;
        successView = null;
        occupationView = null;
        cameraPreview = null;

        super.onDestroyView();
    }
}
