/*
 * Camera screen for palm verification. A presenter must arrive through onResult before
 * onCreateView runs. Showing the fragment opens the camera and lets the presenter fill
 * PreviewSettings. It then starts CameraPreview with this fragment as frame listener, and either
 * resumes scanning or starts a new verification. Frames go to the presenter, which calls back
 * showOccupation, showTimeout or showLoading; each of these swaps one overlay view above the
 * camera preview in previewContainer. Hiding or stopping stops sounds and releases the preview and
 * camera under the fragment's own lock, which the posted runnables also take.
 */
package com.calvedex.android.sdk.verify;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.platform.MainActivity.guide.GuideFragment;
import com.calvedex.android.sdk.ResultCodes;
import com.calvedex.android.sdk.SDKActivity;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.CameraPreview;
import com.calvedex.android.utils.PreviewFrameListener;
import com.calvedex.android.utils.ScanLineView;
import com.calvedex.android.utils.SoundPlayTask;

public class PreviewFragment extends BaseFragment implements PreviewView, PreviewFrameListener {
    /**
     * Set only through onResult; onHiddenChanged and onFrame use it without a null check.
     */
    private PreviewPresenter presenter;
    /**
     * Overlays that sit at index 1 of previewContainer above the camera preview at index 0;
     * onDestroyView nulls the first three.
     */
    private View scanLineView, timeoutView, occupationView, loadingView;
    private FrameLayout previewContainer;
    private CameraPreview cameraPreview;
    private Camera camera;
    private Handler handler;
    Animation startUpAnim, startDownAnim;
    private Animation successTopAnim, successBottomAnim;
    ImageView topImage, bottomImage;
    /**
     * StartCaptureRunnable creates these, ShowAnimationRunnable plays primaryTask, and hide or
     * stop stops and nulls both; every access holds this fragment's monitor.
     */
    SoundPlayTask primaryTask, secondaryTask;
    /**
     * Set in onStop and never reset here; once true, the show methods and both runnables do
     * nothing.
     */
    boolean destroyed;
    private long startTime;
    /**
     * Counts timeouts over the fragment's lifetime; it is never reset, not even by a retry tap.
     */
    private int timeoutCount = 0;
    private PreviewSettings settings = new PreviewSettings();

    @Override
    public String getFragmentName() {
        return "CalveDex-PreviewFrag";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fails fast with NullPointerException if onResult has not run yet.
        Preconditions.checkNotNull(presenter);
        View view = inflater.inflate(R.layout.frag_preview, container, false);
        initViews(getContext(), view, inflater, container);
        // Created here but only attached to previewContainer when the fragment is shown.
        cameraPreview = new CameraPreview(getContext());
        loadAnimations();
        return view;
    }

    @Override
    public void onResult(PreviewPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Same monitor as onStop and the posted runnables, so sound tasks and the camera are not
        // changed by two of them at once.
        synchronized (this) {
            if (!hidden) {
                // open the camera and attach the preview
                camera = openCamera();
                // openCamera yields null when Camera.open throws or finds no back-facing camera;
                // the dialog is shown and everything after it is skipped.
                if (null == camera) {
                    showNoCameraDialog();
                    return;
                }
                // Order matters: the presenter fills settings before zoom and preview size are
                // applied.
                presenter.onResult(settings);
                cameraPreview.setZoomRatio(settings.zoomRatio);
                cameraPreview.setPreviewDimensions(settings.previewWidth, settings.previewHeight);
                cameraPreview.start(camera, this);
                // Removes every child, including old overlays, so the camera preview becomes child
                // 0, the one clearExtraViews keeps.
                previewContainer.removeAllViews();
                previewContainer.addView(cameraPreview);
                cameraPreview.resumePreview();
                // Depending on isHiddenByUser, scanning resumes at once, or a fresh verification
                // with sounds and the opening animation starts.
                if (isHiddenByUser()) {
                    showCameraPreview();
                } else {
                    startVerification();
                }
            }
            // Runs for both show and hide, after the show work and before the hide cleanup.
            super.onHiddenChanged(hidden);
            // On hiding, sound stops before the camera is released, and presenter.unsubscribe
            // releases record streams and subscriptions.
            if (hidden && isHiddenByUser()) {
                if (null != primaryTask) {
                    primaryTask.stop();
                    primaryTask = null;
                }
                if (null != secondaryTask) {
                    secondaryTask.stop();
                    secondaryTask = null;
                }
                if (null != cameraPreview) {
                    cameraPreview.stopPreview();
                    cameraPreview.release();
                }
                presenter.unsubscribe();
                if (null != camera) {
                    camera.release();
                    camera = null;
                }
            }
        }
    }

    private void startVerification() {
        startTime = System.currentTimeMillis();
        // Both are nulled without stopping so that StartCaptureRunnable's argument check passes;
        // that runnable creates them again.
        primaryTask = null;
        secondaryTask = null;
        // Posted first, so it runs before the delayed animation runnable on the same queue; both
        // recheck hidden and destroyed when they run.
        handler.post(new StartCaptureRunnable(this));
        // start the animations after a short delay
        handler.postDelayed(new ShowAnimationRunnable(this), 800);
    }

    /**
     * Puts the scan line over the preview and uses continuous callbacks with flash on; the
     * timeout and occupation views use no callbacks with flash off.
     */
    final void showCameraPreview() {
        // Leaves only the camera preview, then stacks the scan line above it; presenter.onStart
        // then begins a new capture.
        clearExtraViews(previewContainer);
        previewContainer.addView(scanLineView);
        cameraPreview.setFlashOn(true);
        cameraPreview.setPreviewMode(CameraPreview.PREVIEW_CONTINUOUS_CALLBACK);
        presenter.onStart();
    }

    @Override
    public void onFrame(byte[] frame, int width, int height) {
        presenter.onFrame(frame, width, height);
    }

    /**
     * Any exception from Camera.open is printed and turned into a null return instead of
     * propagating.
     */
    private Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return camera;
    }

    private void loadAnimations() {
        Context context = getContext();
        startUpAnim = AnimationUtils.loadAnimation(context, R.anim.verify_start_up);
        successTopAnim = AnimationUtils.loadAnimation(context, R.anim.verify_success_top);
        startDownAnim = AnimationUtils.loadAnimation(context, R.anim.verify_start_down);
        successBottomAnim = AnimationUtils.loadAnimation(context, R.anim.verify_success_bottom);
    }

    private void showNoCameraDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.text_dia_info));
        builder.setMessage(getString(R.string.text_dia_no_camera));
        // The dialog cannot be cancelled, so OK is the only way out, and that finishes the
        // activity.
        builder.setPositiveButton(getString(R.string.text_dia_ok), new NoCameraDialogListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    final void showHelpPage() {
        // The cast assumes the host is an SDKActivity; the guide is told to come back to this
        // fragment after its last page.
        GuideFragment guide = ((SDKActivity) getActivity()).getGuideFragment();
        guide.setReturnOnLastPage(true);
        guide.setNextFragment(this);
        // Hiding this fragment reaches onHiddenChanged(true) when the transaction runs.
        getFragmentManager().beginTransaction().hide(PreviewFragment.this).show(guide).commit();
    }

    private void initViews(Context context, View view, LayoutInflater inflater, ViewGroup container) {
        previewContainer = (FrameLayout) view.findViewById(R.id.camera_preview);
        scanLineView = new ScanLineView(getContext());
        // Inflated with attach false, so the container only supplies layout params and the views
        // can later be added to previewContainer.
        timeoutView = inflater.inflate(R.layout.view_verify_timeout, container, false);
        occupationView = inflater.inflate(R.layout.view_verify_occupation, container, false);
        loadingView = inflater.inflate(R.layout.view_sample_loading, container, false);
        loadImages(view);
        setupTimeoutView(timeoutView);
        setupOccupationView(occupationView);
    }

    /**
     * Same steps as showOccupation: frame callbacks off, flash off, one overlay above the preview.
     */
    private void showView(View view) {
        // switch the mode
        cameraPreview.setPreviewMode(CameraPreview.PREVIEW_NO_CALLBACKS);
        cameraPreview.setFlashOn(false);
        clearExtraViews(previewContainer);
        previewContainer.addView(view);
    }

    /**
     * Index 0 is the camera preview. For example, 3 children means 2 are removed starting at index
     * 1, which leaves 1.
     */
    private void clearExtraViews(FrameLayout container) {
        int viewCount = container.getChildCount();
        if (viewCount > 1) {
            // We keep the first one
            container.removeViews(1, viewCount - 1);
        }
    }

    private void setupTimeoutView(View view) {
        ImageView questionView = (ImageView) view.findViewById(R.id.verify_question);
        ImageView helpView = (ImageView) view.findViewById(R.id.verify_help);
        view.setOnClickListener(new TimeoutRetryListener(this));
        helpView.setOnClickListener(new TimeoutHelpListener(this));
        questionView.setVisibility(View.GONE);
    }

    private void setupOccupationView(View view) {
        ImageView questionView = (ImageView) view.findViewById(R.id.verify_question);
        ImageView helpView = (ImageView) view.findViewById(R.id.verify_help);
        view.setOnClickListener(new OccupationRetryListener(this));
        helpView.setOnClickListener(new OccupationHelpListener(this));
        questionView.setVisibility(View.GONE);
    }

    private void loadImages(View view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes each image at half width and half height, a quarter of the
        // pixels.
        options.inSampleSize = 2;
        topImage = (ImageView) view.findViewById(R.id.iv_verify_top);
        Bitmap bmTop = BitmapFactory.decodeResource(getResources(), R.drawable.img_verify_top, options);
        BitmapDrawable bmDrawableTop = new BitmapDrawable(getResources(), bmTop);
        topImage.setImageDrawable(bmDrawableTop);
        bottomImage = (ImageView) view.findViewById(R.id.iv_verify_bottom);
        Bitmap bmBottom = BitmapFactory.decodeResource(getResources(), R.drawable.img_verify_bottom, options);
        BitmapDrawable bmDrawableBottom = new BitmapDrawable(getResources(), bmBottom);
        bottomImage.setImageDrawable(bmDrawableBottom);
    }

    /**
     * The handler is created here, before onHiddenChanged can post to it through startVerification.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the calling thread's Looper, so posted runnables run on
        // the thread that ran onCreate.
        handler = new Handler();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Setting destroyed first under the lock makes any still-pending runnable return without
        // touching the tasks.
        synchronized (this) {
            destroyed = true;
            if (null != primaryTask) {
                primaryTask.stop();
                primaryTask = null;
            }
            if (null != secondaryTask) {
                secondaryTask.stop();
                secondaryTask = null;
            }
            cameraPreview.stopPreview();
            cameraPreview.release();
            // Drops the preview and any overlay; camera and preview are both released above.
            previewContainer.removeAllViews();
            if (null != camera) {
                camera.release();
                camera = null;
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        previewContainer.removeAllViews();
        timeoutView.setOnClickListener(null);
        occupationView.setOnClickListener(null);
        // The overlay views go with the view hierarchy; onCreateView builds new ones.
        timeoutView = occupationView = scanLineView = null;
        previewContainer = null;
        super.onDestroyView();
    }

    @Override
    public void showOccupation() {
        // After onStop this is skipped, so a late pipeline callback leaves the released preview
        // alone.
        if (!destroyed) {
            // switch the mode
            cameraPreview.setPreviewMode(CameraPreview.PREVIEW_NO_CALLBACKS);
            cameraPreview.setFlashOn(false);
            clearExtraViews(previewContainer);
            previewContainer.addView(occupationView);
        }
    }

    @Override
    public void showTimeout() {
        if (!destroyed) {
            timeoutCount++;
            // Example: the first and second timeouts show the timeout view; the third ends the
            // activity with codes[4] instead.
            if (timeoutCount >= 3) {
                ((SDKActivity) getActivity()).finishWithResult(ResultCodes.codes[4]);
            } else {
                showView(timeoutView);
            }
        }
    }

    @Override
    public void showLoading() {
        if (!destroyed) {
            // switch the mode
            cameraPreview.setPreviewMode(CameraPreview.PREVIEW_NO_CALLBACKS);
            // Unlike showView, the camera preview is also stopped here.
            cameraPreview.stopPreview();
            cameraPreview.setFlashOn(false);
            clearExtraViews(previewContainer);
            previewContainer.addView(loadingView);
            // A match ends the activity with codes[0] once the loading view has shown, as the
            // in-app verify screen exits after its success animation.
            handler.postDelayed(new ExitRunnable(this), 1500);
        }
    }
}
