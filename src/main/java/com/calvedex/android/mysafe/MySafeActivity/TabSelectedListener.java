/*
 * Reacts to tab changes in MySafeActivity. Index 0 swaps the folder fragment into contentFrame
 * with left-slide animations. Index 1 swaps in the favorites fragment with right-slide animations.
 * Before either swap, touch is disabled, the manager's loop runs, and the pending analytics bundle
 * is delivered once.
 */
package com.calvedex.android.mysafe.MySafeActivity;

import com.calvedex.android.R;
import com.calvedex.android.utils.BaseFragment;

class TabSelectedListener implements android.support.design.widget.TabLayout.OnTabSelectedListener {
  final MySafeActivity activity;

  TabSelectedListener(MySafeActivity mySafeActivity) {
    this.activity = mySafeActivity;
  }

  @Override
  public void onTabSelected(android.support.design.widget.TabLayout.Tab tab) {
    BaseFragment fragment;
    switch (tab.getPosition()) {
      // The loop bound getBackStackEntryCount() is re-read on every pass; popBackStack() only
      // queues the pop, so the count stays and the whole back stack is popped.
      case 0:
        this.activity.setTouchEnabled(false);
        fragment = this.activity.getFolderFragment();
        for (int i = 0; i < this.activity.fragmentManager.getBackStackEntryCount(); ++i) {
          this.activity.fragmentManager.popBackStack();
        }
        // Hands over the bundle left by the previous screen, then clears it so a later switch
        // cannot reuse it.
        this.activity.setPvLog(this.activity.analyticsLog);
        this.activity.analyticsLog = null;
        this.activity.fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.contentFrame, fragment, fragment.getFragmentName()).commit();
        return;
      case 1:
        this.activity.setTouchEnabled(false);
        for (int i = 0; i < this.activity.fragmentManager.getBackStackEntryCount(); ++i) {
          this.activity.fragmentManager.popBackStack();
        }
        this.activity.setPvLog(this.activity.analyticsLog);
        this.activity.analyticsLog = null;
        fragment = this.activity.getFavDisplayFragment();
        this.activity.fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right).replace(R.id.contentFrame, fragment, fragment.getFragmentName()).commit();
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
  public void onTabUnselected(android.support.design.widget.TabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(android.support.design.widget.TabLayout.Tab tab) {
  }
}
