/*
 * Main screen fragment that shows an image slider and a "my safe" entry, and turns presenter
 * decisions into activity launches. Taps reach the presenter through MySafeClickListener and
 * through the settings menu item. The presenter answers by calling back openPage, openVerification
 * or openSettings, and each of these starts an activity for a result. Results come back to onActivityResult(int,
 * int, Intent), which forwards page-view data to the host activity and hands the verification
 * result to the presenter. onResult must be called before the view is built, and the slider
 * field is only assigned while the view is inflated.
 */
package com.calvedex.android.platform.MainActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.mysafe.MySafeActivity.MySafeActivity;
import com.calvedex.android.platform.SettingActivity.SettingActivity;
import com.calvedex.android.platform.VerifyActivity.VerifyActivity;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

public class MainFragment extends BaseFragment implements BaseSliderView.OnSliderClickListener, MainView {
    private SliderLayout slider;
    /**
     * Package-visible so MySafeClickListener can reach it; it is only set through onResult.
     */
    MainPresenter presenter;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    private void setupSlider() {
        // slideData and mainTitles are parallel arrays, and the loop runs over slideData.length,
        // so mainTitles needs at least as many entries.
        int[] slideData = new int[]{R.drawable.slide_1, R.drawable.slide_2};
        String[] mainTitles = new String[]{getString(R.string
                .text_slide_main_1), getString(R.string.text_slide_main_2)};
        for (int i = 0; i < slideData.length; i++) {
            BaseSliderView simpleSliderView = new TextSliderView(getActivity());
            // Each slide gets its caption, its drawable and this fragment as callback target; the
            // onSliderClick(BaseSliderView) override below is empty, so those callbacks have no effect.
            simpleSliderView
                    .description(mainTitles[i])
                    .image(slideData[i])
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            slider.addSlider(simpleSliderView);
        }
        slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new DescriptionAnimation());
        slider.setDuration(6000);
    }

    private void setHalfWidthHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        DisplayMetrics dMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        // Height is half the screen width in pixels: a 1080-pixel-wide display gives a
        // 540-pixel-tall slider, and the width is left unchanged.
        lp.height = dMetrics.widthPixels >> 1;
        view.setLayoutParams(lp);
    }

    @Override
    public String getFragmentName() {
        return "CalveDex-MainFrag";
    }

    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return activity.getString(R.string.toolbar_title_main);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws NullPointerException if no presenter was set; UpdatePresenter's constructor calls
        // onResult, so that presenter must be created before the view is inflated.
        Preconditions.checkNotNull(presenter);
        View root = inflater.inflate(R.layout.frag_main, container, false);
        slider = (SliderLayout) root.findViewById(R.id.slider);
        setupSlider();
        root.findViewById(R.id.app_mysafe).setOnClickListener(new MySafeClickListener(this));
        PageUtils.setStatusBarColor(R.color.blue_toolbar, activity);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent passes its "pvlog" bundle to the activity, whichever request it
        // answers.
        if (data != null) {
            activity.setPvLog(data.getBundleExtra("pvlog"));
        }
        // Only 0x8011, the request openVerification uses for VerifyActivity, is acted on; the result
        // code and the extras (null when no intent came back) go to presenter.onVerificationResult.
        switch (requestCode) {
            case 0x8011:
                presenter.onVerificationResult(resultCode, data == null ? null : data.getExtras());
                break;
        }
    }

    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Makes visible the settings item that onOptionsItemSelected(MenuItem) handles.
        menu.findItem(R.id.action_settings).setVisible(true);
    }

    @Override
    public void onResult(MainPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings goes to presenter.openSettings, which in UpdatePresenter calls openSettings to open
        // SettingActivity; true is returned for every item, handled or not.
        switch (item.getItemId()) {
            case R.id.action_settings:
                presenter.openSettings();
                break;
        }
        return true;
    }

    @Override
    public void openPage(int pageIndex) {
        Intent intent;
        // Only index 1 opens a screen (MySafeActivity with its page-view args, request 0x8013);
        // any other index does nothing.
        switch (pageIndex) {
            case 1:
                intent = new Intent(activity, MySafeActivity.class);
                intent.putExtra("pvlog", PageUtils.newPageArgs(0, 1000, 23000));
                startActivityForResult(intent, 0x8013);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // slider is assigned during view inflation, so this sizing relies on that having run
        // first.
        setHalfWidthHeight(slider);
    }

    @Override
    public void openVerification() {
        // Opens VerifyActivity, whose result returns to onActivityResult(int, int, Intent)
        // under 0x8011.
        Intent intent = new Intent(activity, VerifyActivity.class);
        startActivityForResult(intent, 0x8011);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void openSettings() {
        // Opens SettingActivity with a fragment selector and page-view args; request 0x8012 is not
        // handled in onActivityResult(int, int, Intent).
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("fragment", -65279);
        intent.putExtra("pvlog", PageUtils.newPageArgs(0, 1000, 21000));
        startActivityForResult(intent, 0x8012);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The main page is logged as a page view keyed by whatever pvlog the activity holds, for
        // example one onActivityResult(int, int, Intent) stored from a returned intent.
        PageUtils.logPage(PageUtils.PRO_ID_PLATFORM, 0, 1000, PageUtils.pageKey(activity.consumePvLog()));
        slider.startAutoCycle(500, 4000, true);
    }

    @Override
    public void onStop() {
        // onStart starts the cycle again.
        slider.stopAutoCycle();
        super.onStop();
    }

}
