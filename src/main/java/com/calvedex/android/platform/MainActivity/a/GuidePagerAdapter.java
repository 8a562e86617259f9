/*
 * Feeds the guide's ViewPager four pages, building a fresh GuidePageFragment with its index for
 * each requested position.
 */
package com.calvedex.android.platform.MainActivity.a;

import android.support.v4.b.ae;
import android.support.v4.b.aq;
import android.support.v4.b.u;

/**
 * 在ViewPager中使用Fragment
 */
public class GuidePagerAdapter extends aq {
    final GuideFragment guide;

    public GuidePagerAdapter(GuideFragment guide, ae fm) {
        super(fm);
        this.guide = guide;
    }

    @Override
    public u a(int position) {
        GuidePageFragment newFrag =  new GuidePageFragment();
        newFrag.setPageIndex(position);
        return newFrag;
    }

    /**
     * Must stay 4, because GuidePageFragment has layouts only for indices 0 to 3 and GuideFragment
     * builds four dots.
     */
    @Override
    public int b() {
        return 4;
    }
}
