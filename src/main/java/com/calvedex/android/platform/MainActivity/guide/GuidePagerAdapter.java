/*
 * Feeds the guide's ViewPager four pages, building a fresh GuidePageFragment with its index for
 * each requested position.
 */
package com.calvedex.android.platform.MainActivity.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 在ViewPager中使用Fragment
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {
    final GuideFragment guide;

    public GuidePagerAdapter(GuideFragment guide, FragmentManager fm) {
        super(fm);
        this.guide = guide;
    }

    @Override
    public Fragment getItem(int position) {
        GuidePageFragment newFrag =  new GuidePageFragment();
        newFrag.setPageIndex(position);
        return newFrag;
    }

    /**
     * Must stay 4, because GuidePageFragment has layouts only for indices 0 to 3 and GuideFragment
     * builds four dots.
     */
    @Override
    public int getCount() {
        return 4;
    }
}
