/*
 * Checks the first-run guide under Robolectric. With a back camera registered, tapping begin
 * replaces the content with the tagged guide fragment, which has four pages and four position
 * dots. The dot for the current page alone uses the focused drawable. Dragging past the last page
 * swaps in the tagged palm enrolment fragment.
 */
package com.calvedex.android.start;

import static com.calvedex.android.start.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.calvedex.android.R;
import com.calvedex.android.platform.MainActivity.MainActivity;
import com.calvedex.android.platform.MainActivity.guide.GuideFragment;
import com.calvedex.android.platform.MainActivity.sample.SampleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: welcome page, the four guide pages with their dots, and on to palm enrolment. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void beginShowsFourPagesWithDotsAndSwipingPastTheLastOpensEnrolment() {
        // Registered before launch(), because the activity is created and resumed inside that
        // call.
        addBackCamera();
        MainActivity activity = launch();

        ViewPager pager = openGuide(activity);

        assertTrue(content(activity) instanceof GuideFragment);
        assertEquals("CalveDex-GuideFrag", content(activity).getTag());
        assertEquals(4, pager.getAdapter().getCount());
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.ll_guide_position);
        assertEquals(4, dots.getChildCount());
        // Jumps without animation, and idle() lets the page change reach the dots before their
        // backgrounds are read.
        pager.setCurrentItem(2, false);
        idle();
        for (int i = 0; i < 4; i++) {
            // With page 2 current, child 2 must have been created from guide_page_focused and
            // children 0, 1 and 3 from guide_page_unfocused.
            assertEquals(i == 2 ? R.drawable.guide_page_focused : R.drawable.guide_page_unfocused,
                    shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
        }

        swipePastLastPage(pager);

        assertTrue(content(activity) instanceof SampleFragment);
        assertEquals("CalveDex-PalmSampleFrag", content(activity).getTag());
    }
}
