/*
 * Hosts a four-page swipeable guide with a row of dot indicators and decides where the user goes
 * when it ends. GuidePagerAdapter supplies one GuidePageFragment per page. GuidePageChangeListener
 * updates the dots and, on a further swipe at the last page, calls finishGuide or returnToContent
 * depending on finishPending. contentFragment is set through newInstance or setNextFragment, and
 * returnToContent places it into R.id.contentFrame. When contentFragment is null, the guide falls
 * back to getFragmentManager().popBackStack().
 */
package com.calvedex.android.platform.MainActivity.guide;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvedex.android.R;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

public class GuideFragment extends BaseFragment {
    /**
     * Set by setReturnOnLastPage and read by the page listener to choose finishGuide over
     * returnToContent.
     */
    boolean finishPending;
    private FragmentPagerAdapter pagerAdapter;
    private BaseFragment contentFragment;
    /**
     * Always four entries, matching the adapter's page count and the listener's loop bound.
     */
    ImageView[] pageIndicators;
    ViewPager viewPager;
    public int currentPage=0;
    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new GuidePageChangeListener(this);
    }
    final void returnToContent() {
        if(contentFragment ==null) {
            getFragmentManager().popBackStack();
        } else {
            // contentFragment goes into R.id.contentFrame tagged with its own getFragmentName().
            getFragmentManager().beginTransaction()
                    .setTransition(0)
                    .replace(R.id.contentFrame, contentFragment, contentFragment.getFragmentName())
                    .commit();
        }
    }

    final void finishGuide() {
        // Unlike returnToContent, this hands the guide itself and, when present, the content
        // fragment to one transaction, without placing anything into contentFrame.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(this);
        if(contentFragment != null){
            transaction.show(contentFragment);
        }
        transaction.commit();
    }

    public static GuideFragment newInstance(BaseFragment contentFragment) {
        GuideFragment guideFrag = new GuideFragment();
        guideFrag.setNextFragment(contentFragment);
        return guideFrag;
    }

    @Override
    public String getFragmentName() {
        return "CalveDex-GuideFrag";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs the guide as a page view keyed by the activity's pending pvlog, then stores the
        // guide's own page args in activity.result before inflating.
        PageUtils.logPage(PageUtils.PRO_ID_PLATFORM, 3, 1000,
                PageUtils.pageKey(activity.consumePvLog()));
        activity.result= PageUtils.newPageArgs(3, 1000, 20000);
        return inflater.inflate(R.layout.frag_guide,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup guidePosition =(ViewGroup)view.findViewById(R.id.ll_guide_position);
        pageIndicators = new ImageView[4];
        // Dots are 20×20 pixels with 7-pixel side margins; only the first starts focused, matching
        // the pager's initial page 0.
        for(int i=0;i<4;i++){
            ImageView positionImg = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20,20);
            layoutParams.setMargins(7,0,7,0);
            positionImg.setLayoutParams(layoutParams);
            pageIndicators[i] = positionImg;
            if(i == 0){
                pageIndicators[i].setBackgroundResource(R.drawable.guide_page_focused);
            }else{
                pageIndicators[i].setBackgroundResource(R.drawable.guide_page_unfocused);
            }

            //add to ViewGroup
            guidePosition.addView(pageIndicators[i]);
        }
        pagerAdapter = new GuidePagerAdapter(this,getChildFragmentManager());
        viewPager = (ViewPager)view.findViewById(R.id.vp_guide);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(createPageChangeListener());
    }
    public void setNextFragment(BaseFragment contentFragment){
        this.contentFragment = contentFragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check covers visibility changes that arrive before onViewCreated(View, Bundle) has created
        // the pager.
        if (!hidden) {
            if(viewPager!=null) {
                viewPager.setCurrentItem(0,false);
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setReturnOnLastPage(boolean isPending){
        this.finishPending =isPending;
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Indexes 0 to 3 directly, so it relies on onViewCreated(View, Bundle) having filled the array.
        pageIndicators[0].setImageDrawable(null);
        pageIndicators[1].setImageDrawable(null);
        pageIndicators[2].setImageDrawable(null);
        pageIndicators[3].setImageDrawable(null);
        viewPager.removeAllViews();
    }
}
