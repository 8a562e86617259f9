/*
 * Reacts to tab changes in MySafeActivity. Index 0 swaps the folder fragment into contentFrame
 * with left-slide animations. Index 1 swaps in the favorites fragment with right-slide animations.
 * Before either swap, touch is disabled, the manager's loop runs, and the pending analytics bundle
 * is delivered once.
 */
package com.calvedex.android.mysafe.MySafeActivity;

import com.calvedex.android.R;
import com.calvedex.android.utils.BaseFragment;

class TabSelectedListener implements android.support.design.widget.by {
  final MySafeActivity activity;

  TabSelectedListener(MySafeActivity mySafeActivity) {
    this.activity = mySafeActivity;
  }

  @Override
  public void a(android.support.design.widget.cd tab) {
    BaseFragment fragment;
    switch (tab.c()) {
      // The loop bound d() is re-read on every pass, so the number of b() calls depends on how d()
      // changes as b() runs.
      case 0:
        this.activity.setTouchEnabled(false);
        fragment = this.activity.getEntryFragment();
        for (int i = 0; i < this.activity.fragmentManager.d(); ++i) {
          this.activity.fragmentManager.b();
        }
        // Hands over the bundle left by the previous screen, then clears it so a later switch
        // cannot reuse it.
        this.activity.setPvLog(this.activity.analyticsLog);
        this.activity.analyticsLog = null;
        this.activity.fragmentManager.a().a(R.anim.slide_in_left, R.anim.slide_out_left).b(R.id.contentFrame, fragment, fragment.getFragmentName()).b();
        return;
      case 1:
        this.activity.setTouchEnabled(false);
        for (int i = 0; i < this.activity.fragmentManager.d(); ++i) {
          this.activity.fragmentManager.b();
        }
        this.activity.setPvLog(this.activity.analyticsLog);
        this.activity.analyticsLog = null;
        fragment = this.activity.getFavDisplayFragment();
        this.activity.fragmentManager.a().a(R.anim.slide_in_right, R.anim.slide_out_right).b(R.id.contentFrame, fragment, fragment.getFragmentName()).b();
        return;
      // Tab indices other than 0 and 1 do nothing.
      default:
        return;
    }
  }

  /**
   * The other two tab callbacks deliberately do nothing.
   */
  @Override
  public void b(android.support.design.widget.cd tab) {
  }

  @Override
  public void c(android.support.design.widget.cd tab) {
  }
}
