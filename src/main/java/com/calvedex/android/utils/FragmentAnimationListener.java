/*
 * Blocks touch input on the fragment's activity while an animation runs and re-enables it when the
 * animation ends; requires fragment.activity, set in onAttach.
 */
package com.calvedex.android.utils;

import android.view.animation.Animation;

class FragmentAnimationListener implements Animation.AnimationListener {

    final BaseFragment fragment;

    FragmentAnimationListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationRepeat(Animation anim) {}

    @Override
    public void onAnimationStart(Animation anim) {
        fragment.activity.setTouchEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        fragment.activity.setTouchEnabled(true);
    }
}
