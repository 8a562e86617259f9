/*
 * Drives the camera screen of verification. onStart opens the camera, lets the presenter fill the
 * preview size and zoom, attaches the camera preview and forwards each frame to the presenter. A
 * Handler sequences the visuals: sound tasks are created at once, the scan line and guide-image
 * animation follow after 800 ms, and on success the images animate back before the activity exits.
 * The presenter calls showOccupationView, showTimeoutView or playSuccessAnimation to swap overlays
 * above the preview. The paused flag, false after a successful onStart and true from onStop, lets
 * posted runnables and overlay methods skip their work once the fragment has stopped.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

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
import com.calvedex.android.platform.VerifyActivity.VerifyActivity;
import com.calvedex.android.platform.VerifyActivity.question.AnswerQuestionFragment;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.CameraPreview;
import com.calvedex.android.utils.PageUtils;
import com.calvedex.android.utils.PreviewFrameListener;
import com.calvedex.android.utils.ScanLineView;
import com.calvedex.android.utils.SoundPlayTask;

public class PreviewFragment extends BaseFragment implements VerifyScreen, PreviewFrameListener {
    private static int instanceCount = 0;

    /**
     * Container of the camera view
     */
    FrameLayout previewContainer;
    /**
     * View to show the preview
     */
    private View scanLineView;
    /**
     * View to show the timeout
     */
    private View timeoutView;
    /**
     * View to show the occupation
     */
    private View occupationView;
    /**
     * Built once in onCreateView, then started in each onStart and stopped and released in each
     * onStop.
     */
    private CameraPreview cameraPreview;
    /**
     * Camera instance.
     */
    private Camera camera;
    private VerifyPresenter presenter;
    /**
     * Filled in place by presenter.onResult on each onStart. Until then it holds a size of 0 by 0
     * and a zoom of 100.
     */
    private PreviewParams previewParams = new PreviewParams();
    /**
     * Top guidance image
     */
    ImageView topImage;

    /**
     * Bottom guidance image
     */
    ImageView bottomImage;

    Animation startUpAnimation;
    Animation successTopAnimation;
    Animation startDownAnimation;
    Animation successBottomAnimation;

    /**
     * Created by CreateSoundTasksRunnable and played by ShowPreviewRunnable (top) and
     * SuccessAnimationRunnable (bottom). onStop stops both and nulls them.
     */
    SoundPlayTask topSoundTask;
    SoundPlayTask bottomSoundTask;

    /**
     * Records the verification start time
     */
    private long startTime;
    private Handler handler;
    /**
     * Package-private so the runnables can read it. It starts false, is set false again only when
     * onStart opened a camera, and is set true in onStop.
     */
    boolean paused;

    public static PreviewFragment newInstance() {
        return new PreviewFragment();
    }

    @Override
    public String getFragmentName() {
        return "CalveDex-PreviewFrag";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onResult must already have run. The presenter's constructor calls it, so the presenter
        // has to exist before the view is created.
        Preconditions.checkNotNull(presenter);
        PageUtils.logPage(PageUtils.PRO_ID_PLATFORM, 3, 1002,
                PageUtils.pageKey(activity.consumePvLog()));
        activity.result = PageUtils.newPageArgs(3, 1002, 20000);
        View view = inflater.inflate(R.layout.frag_preview, container, false);
        initViews(getContext(), view, inflater, container);
        // The CameraPreview outlives individual starts. onStart clears previewContainer and
        // re-adds this preview each time.
        cameraPreview = new CameraPreview(getContext());

        loadAnimations();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and not in onCreateView so it exists before onStart() posts work in
        // startVerification.
        handler = new Handler();
    }

    @Override
    public void onStart() {
        super.onStart();
        // If opening fails, the dialog ends the activity and verification never starts in this
        // onStart.
        camera = openCamera();
        if (null == camera) {
            showNoCameraDialog();
        } else {
            // The presenter fills previewParams and subscribes to results before the preview is
            // configured from those values.
            presenter.onResult(previewParams);
            cameraPreview.setZoomRatio(previewParams.zoomRatio);
            cameraPreview.setPreviewDimensions(previewParams.previewWidth, previewParams.previewHeight);
            cameraPreview.start(camera, this);
            // Removing all children first leaves the camera preview as child 0, which
            // clearExtraViews relies on to keep it in place.
            previewContainer.removeAllViews();
            previewContainer.addView(cameraPreview);
            cameraPreview.resumePreview();
            paused = false;
            startVerification();
        }
    }

    @Override
    public void onStop() {
        // paused is set before the tasks are stopped and nulled, so later runnables see the
        // stopped state.
        synchronized (this) {
            paused = true;
            if (topSoundTask != null) {
                topSoundTask.stop();
                topSoundTask = null;
            }
            if (bottomSoundTask != null) {
                bottomSoundTask.stop();
                bottomSoundTask = null;
            }
        }
        // The preview is stopped and released and the presenter's subscriptions are dropped before
        // the camera itself is released.
        cameraPreview.stopPreview();
        cameraPreview.release();
        previewContainer.removeAllViews();
        presenter.unsubscribe();

        // camera is null here when opening failed in onStart.
        if (null != camera) {
            camera.release();
            camera = null;
        }
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        // Detaches the overlay listeners and drops the fragment's references to the views built in
        // onCreateView.
        previewContainer.removeAllViews();
        timeoutView.setOnClickListener(null);
        occupationView.setOnClickListener(null);
        occupationView = null;
        timeoutView = null;
        scanLineView = null;
        previewContainer = null;
        super.onDestroyView();
    }


    @Override
    public void onResult(VerifyPresenter result) {
        presenter = Preconditions.checkNotNull(result);
    }

    @Override
    public void onFrame(byte[] data, int width, int height) {
        presenter.onFrame(data, width, height);
    }

    private void startVerification() {
        startTime = System.currentTimeMillis();
        // Cleared so that CreateSoundTasksRunnable's check that both tasks are null holds when it
        // runs.
        topSoundTask = null;
        bottomSoundTask = null;
        // Sound tasks are created right away; the scan view and animations follow 800 ms later.
        handler.post(new CreateSoundTasksRunnable(this));
        handler.postDelayed(new ShowPreviewRunnable(this), 800);
    }

    /**
     * Runs for the first scan and again when an overlay is tapped. It removes any overlay, adds
     * the scan line, turns the flash on, requests a callback for every frame and starts the
     * presenter.
     */
    final void showPreview() {
        clearExtraViews(previewContainer);
        previewContainer.addView(scanLineView);
        cameraPreview.setFlashOn(true);
        cameraPreview.setPreviewMode(CameraPreview.PREVIEW_CONTINUOUS_CALLBACK);
        presenter.onStart();
    }

    @Override
    public void showOccupationView() {
        // Follows the same steps as showView, switching off frame callbacks and the flash before
        // replacing any overlay with the occupation view.
        if (!paused) {
            cameraPreview.setPreviewMode(CameraPreview.PREVIEW_NO_CALLBACKS);
            cameraPreview.setFlashOn(false);
            clearExtraViews(previewContainer);
            previewContainer.addView(occupationView);
        }
    }


    @Override
    public void showTimeoutView() {
        if (!paused) {
            showView(timeoutView);
        }
    }

    @Override
    public void playSuccessAnimation() {
        // Keeps the success animation from starting earlier than 1500 ms after startVerification.
        // For example, success at 600 ms waits 900 ms, while success at 2000 ms gives -500, which
        // is clamped to 0.
        long wait = 1500L - (System.currentTimeMillis() - startTime);
        wait = wait >= 0 ? wait : 0;
        cameraPreview.stopPreview();
        cameraPreview.setFlashOn(false);
        clearExtraViews(previewContainer);
        handler.postDelayed(new SuccessAnimationRunnable(this), wait);
        // The exit runs 1500 ms after the success animation. With the 900 ms wait, that is at 2400
        // ms.
        handler.postDelayed(new ExitRunnable(this), wait + 1500);
    }


    /**
     * Both overlays use the same ids for their question and help icons. A tap elsewhere on the
     * overlay rescans, and the icons open the question or guide screen.
     */
    private void bindTimeoutListeners(View view) {
        ImageView questionIcon = (ImageView) view.findViewById(R.id.verify_question);
        ImageView helpIcon = (ImageView) view.findViewById(R.id.verify_help);
        view.setOnClickListener(new TimeoutViewClickListener(this));
        questionIcon.setOnClickListener(new TimeoutQuestionClickListener(this));
        helpIcon.setOnClickListener(new TimeoutHelpClickListener(this));
    }

    private void bindOccupationListeners(View view) {
        ImageView questionIcon = (ImageView) view.findViewById(R.id.verify_question);
        ImageView helpIcon = (ImageView) view.findViewById(R.id.verify_help);
        view.setOnClickListener(new OccupationViewClickListener(this));
        questionIcon.setOnClickListener(new OccupationQuestionClickListener(this));
        helpIcon.setOnClickListener(new OccupationHelpClickListener(this));
    }

    private void loadAnimations() {
        Context ctx = this.getContext();
        startUpAnimation = AnimationUtils.loadAnimation(ctx, R.anim.verify_start_up);
        successTopAnimation = AnimationUtils.loadAnimation(ctx, R.anim.verify_success_top);
        startDownAnimation = AnimationUtils.loadAnimation(ctx, R.anim.verify_start_down);
        successBottomAnimation = AnimationUtils.loadAnimation(ctx, R.anim.verify_success_bottom);
    }

    private void loadImages(View view) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inSampleSize 2, each guide image is decoded at half its width and half its height,
        // so it has a quarter of the pixels.
        opts.inSampleSize = 2;
        topImage = (ImageView) view.findViewById(R.id.iv_verify_top);
        Bitmap tinyBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.img_verify_top, opts);
        BitmapDrawable tinyTopImg = new BitmapDrawable(getResources(), tinyBitmap);
        topImage.setImageDrawable(tinyTopImg);

        bottomImage = (ImageView) view.findViewById(R.id.iv_verify_bottom);
        tinyBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.img_verify_bottom, opts);
        BitmapDrawable tinyBottomImg = new BitmapDrawable(getResources(), tinyBitmap);
        bottomImage.setImageDrawable(tinyBottomImg);
    }

    /**
     * Sets the result code and tells VerifyActivity that the result was saved. The cast throws if
     * the host activity is not a VerifyActivity.
     */
    void finishWithResult(int resultCode) {
        activity.setResult(resultCode);
        ((VerifyActivity) activity).markResultSaved();
    }

    /**
     * Shows a dialog that ends the activity when no camera could be opened
     */
    private void showNoCameraDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.text_dia_info));
        builder.setMessage(getString(R.string.text_dia_no_camera));
        builder.setPositiveButton(getString(R.string.text_dia_ok), new NoCameraDialogListener(this));
        // The dialog cannot be cancelled, so its OK button, which finishes the activity, is the
        // only way out.
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * Hides this fragment and adds the question fragment without addToBackStack, unlike showGuide.
     */
    public void showQuestionFragment() {
        AnswerQuestionFragment questionFragment = (
                (VerifyActivity) activity).getQuestionFragment();
        activity.setPvLog(PageUtils.newPageArgs(3, 1002,
                        21000)
        );
        getFragmentManager().beginTransaction()
                .setTransition(0)
                .hide(this)
                .add(R.id.contentFrame, questionFragment, "CalveDex-QuestionFrag")
                .commit();
    }

    /**
     * Shows the guide fragment
     */
    final void showGuide() {
        GuideFragment guideFragment = new GuideFragment();
        activity.setPvLog(PageUtils.newPageArgs(3, 1002,
                        21001)
        );
        // The guide is pushed onto the back stack, so Back pops it and shows this hidden fragment
        // again.
        getFragmentManager().beginTransaction()
                .setTransition(0)
                .hide(this)
                .add(R.id.contentFrame, guideFragment, guideFragment.getFragmentName())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Removes every child of the frame except the first one
     *
     * @param layout the frame
     */
    private void clearExtraViews(FrameLayout layout) {
        // Child 0 is the camera preview added in onStart. For example, a frame with three children
        // loses the two starting at index 1.
        int childCount = layout.getChildCount();
        if (childCount > 1) {
            layout.removeViews(1, childCount - 1);
        }
    }

    /**
     * Shows the given view over the camera preview
     *
     * @param view the view to add in previewContainer
     */
    private void showView(View view) {
        cameraPreview.setPreviewMode(CameraPreview.PREVIEW_NO_CALLBACKS);
        cameraPreview.setFlashOn(false);
        clearExtraViews(previewContainer);
        previewContainer.addView(view);
    }

    /**
     * Initialize the Views
     *
     * @param context   unused
     * @param view      root view
     * @param inflater  used to inflate the views
     * @param container container of the view
     */
    private void initViews(Context context, View view, LayoutInflater inflater, ViewGroup container) {
        previewContainer = (FrameLayout) view.findViewById(R.id.camera_preview);
        scanLineView = new ScanLineView(getContext());

        // Both overlays are inflated once with attachToRoot false and are only attached when they
        // are shown over the preview.
        timeoutView = inflater.inflate(R.layout.view_verify_timeout, container,
                false);
        occupationView =  inflater.inflate(R.layout.view_verify_occupation, container,
                false);
        loadImages(view);
        bindTimeoutListeners(timeoutView);
        bindOccupationListeners(occupationView);
    }


    /**
     * Opens the camera
     *
     * @return the camera, or null if it could not be opened
     */
    private Camera openCamera() {
        // Any failure to open the camera is turned into a null return, which onStart() handles.
        Camera mCamera = null;
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when the device has none.
            mCamera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCamera;
    }

}
