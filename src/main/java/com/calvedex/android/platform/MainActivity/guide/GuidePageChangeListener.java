/*
 * Keeps the guide's dots in step with the selected page and detects a further swipe on the last
 * page. lastPosition records the last page the pager came to rest on, and settling on page 3 twice
 * in a row ends the guide.
 */
package com.calvedex.android.platform.MainActivity.guide;

import android.support.v4.view.ViewPager;

import com.calvedex.android.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideFragment guide;
    private int lastPosition;

    GuidePageChangeListener(GuideFragment guide) {
        this.guide = guide;
        lastPosition = 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // a further swipe while resting on the last page leaves the guide
        if(positionOffset ==0.0f) {
            if (position == lastPosition && position == 3) {
                if (guide.finishPending) {
                    guide.viewPager.removeOnPageChangeListener(this);
                    guide.finishGuide();
                } else {
                    guide.viewPager.removeOnPageChangeListener(this);
                    guide.returnToContent();
                }
            } else {
                lastPosition = position;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one of the four dots shows the focused drawable.
        for (int i = 0; i < 4; i++) {
            if (i == position) {
                guide.pageIndicators[i].setBackgroundResource(R.drawable.guide_page_focused);
            } else {
                guide.pageIndicators[i].setBackgroundResource(R.drawable.guide_page_unfocused);
            }
        }
    }
}
