/*
 * Shows one page of the guide, choosing among four layouts by the index that GuidePagerAdapter
 * sets.
 */
package com.calvedex.android.platform.MainActivity.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.utils.BaseFragment;

public class GuidePageFragment extends BaseFragment {
    /**
     * Defaults to 0, so a fragment whose index was never set shows the first page layout; a page
     * rebuilt after recreation reads it back from its saved state.
     */
    private int pageIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt("pageIndex");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pageIndex", pageIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        switch (pageIndex){
            case 0:
                rootView = inflater.inflate(R.layout.view_guide_page1,container,false);
                break;
            case 1:
                rootView = inflater.inflate(R.layout.view_guide_page2,container,false);
                break;
            case 2:
                rootView = inflater.inflate(R.layout.view_guide_page3,container,false);
                break;
            case 3:
                rootView = inflater.inflate(R.layout.view_guide_page4,container,false);
                break;
            // Any index outside 0 to 3 throws NullPointerException from checkNotNull instead of
            // returning a null view.
            default:
                Preconditions.checkNotNull(null);
        }
        return rootView;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
