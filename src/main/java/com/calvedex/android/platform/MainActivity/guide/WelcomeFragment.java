/*
 * Welcome screen whose begin button opens the guide, set up to hand over to MainActivity's sample
 * fragment afterwards. The guide instance is prepared in onCreate(Bundle), reusing one found under
 * "CalveDex-GuideFrag" or creating a new one. openGuide later puts that instance into
 * R.id.contentFrame.
 */
package com.calvedex.android.platform.MainActivity.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.platform.MainActivity.MainActivity;
import com.calvedex.android.utils.BaseFragment;

public class WelcomeFragment extends BaseFragment {
    private GuideFragment guideFragment;
    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    final void openGuide() {
        // guideFragment is only set by restoreGuide, so onCreate(Bundle) must have run before the button
        // is tapped.
        GuideFragment guide = getGuideFragment();
        guide.setNextFragment(getSampleFragment());
        getFragmentManager().beginTransaction()
                .setTransition(0)
                .replace(R.id.contentFrame, guide, guide.getFragmentName())
                .commit();
    }

    private void restoreGuide() {
        Fragment guide =
                getFragmentManager().findFragmentByTag("CalveDex-GuideFrag");
        // A newly made guide starts with no next fragment; openGuide sets one just before showing
        // it.
        guideFragment = guide == null ?
                GuideFragment.newInstance(null) :
                (GuideFragment) guide;

    }

    private GuideFragment getGuideFragment() {
        return guideFragment;
    }

    private BaseFragment getSampleFragment() {
        // The cast requires the host to be MainActivity; any other activity throws
        // ClassCastException.
        MainActivity mainActivity = (MainActivity)activity;

    return mainActivity.getPalmSampleFragment();
}

    @Override
    public String getFragmentName() {
        return "CalveDex-WelcomeFrag";
    }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.view_guide_welcome,container,false);
        }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        Button begin = Preconditions.checkNotNull((Button)view.findViewById(R.id.begin_guide));
        begin.setOnClickListener(new WelcomeClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreGuide();
    }
}
