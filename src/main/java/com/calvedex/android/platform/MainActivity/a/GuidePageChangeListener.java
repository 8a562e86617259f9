/*
 * Keeps the guide's dots in step with the selected page and detects a further swipe on the last
 * page. lastPosition records the last page the pager came to rest on, and settling on page 3 twice
 * in a row ends the guide.
 */
package com.calvedex.android.platform.MainActivity.a;

import android.support.v4.view.ee;

import com.calvedex.android.R;

class GuidePageChangeListener implements ee {
    final GuideFragment guide;
    private int lastPosition;

    GuidePageChangeListener(GuideFragment guide) {
        this.guide = guide;
        lastPosition = 0;
    }

    @Override
    public void a(int state) {}

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        // a further swipe while resting on the last page leaves the guide
        if(positionOffset ==0.0f) {
            if (position == lastPosition && position == 3) {
                if (guide.finishPending) {
                    guide.finishGuide();
                } else {
                    guide.viewPager.b(this);
                    guide.returnToContent();
                }
            } else {
                lastPosition = position;
            }
        }
    }

    @Override
    public void b(int position) {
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
