package com.calvedex.android.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calvedex.android.R;

/**
 * Base class for all fragments in application.
 */
public class BaseFragment extends android.support.v4.b.u {
    /**
     * Set only when a false visibility flag arrives through a(boolean), and cleared at the end of
     * c(Bundle).
     */
    private boolean hiddenFlag;

    /**
     * One shared listener, so every custom transition animation of this fragment blocks touches on
     * the host activity while it runs.
     */
    private Animation.AnimationListener animationListener = new FragmentAnimationListener(this);

    public BaseActivity activity;

    public String getFragmentName() {
        return "CalveDex-BaseFragment";
    }

    protected boolean isActionBarEnabled() {
        return false;
    }

    protected String getActionBarTitle() {
        return null;
    }

    protected boolean showsHomeAsUp() {
        return false;
    }

    protected int getActionBarTitleRes() {
        return 0;
    }

    public boolean isHiddenByUser() {
        return hiddenFlag;
    }

    /**
     * A zero nextAnim means no custom animation, so the superclass result is used and touches stay
     * enabled.
     */
    @Override
    public Animation a(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0) {
            return super.a(transit, enter, nextAnim);
        } else {
            Animation animation = AnimationUtils.loadAnimation(c(), nextAnim);
            animation.setAnimationListener(animationListener);
            return animation;
        }
    }

    /**
     * The host must be a BaseActivity; the action bar and touch handling below go through the cast
     * field.
     */
    @Override
    public void a(Context context) {
        super.a(context);
        if (!(context instanceof BaseActivity)) {
            throw new RuntimeException(a(R.string.runtime_exception_wrong_activity));
        }

        activity = (BaseActivity) context;
    }

    /**
     * Hides every item already in the menu; subclasses that want items must make them visible
     * again after calling super.
     */
    @Override
    public void a(Menu menu) {
        super.a(menu);
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            item.setVisible(false);
        }
    }

    @Override
    public void a(boolean visible) {
        if (!visible) {
            hiddenFlag = true;
        }
    }

    /**
     * Restores the hidden or shown state saved under "frag_flag_is_hidden" in a transaction of its
     * own, so a restored fragment comes back with that state.
     */
    @Override
    public void c(Bundle saved) {
        super.c(saved);
        c(true);

        if (saved != null) {
            boolean hidden = saved.getBoolean("frag_flag_is_hidden");
            android.support.v4.b.at trans = f().a();
            if (hidden) {
                trans.a(this);
            } else {
                trans.b(this);
            }
            trans.b();
        }
        // Reset after the restore, so a value set during restore does not count as hidden by the
        // user.
        hiddenFlag = false;
    }

    public void updateTitle(String title) {
        android.support.v7.a.a_2 actionBar = activity.g();
        if (actionBar != null) {
            setActionBarTitle(actionBar, title);
        }
    }

    /**
     * The key must match the one read in c(Bundle).
     */
    @Override
    public void g(Bundle outState) {
        super.g(outState);
        outState.putBoolean("frag_flag_is_hidden", j());
    }

    /**
     * Applies this fragment's action bar settings each time l() runs, so the bar follows whichever
     * fragment ran it last.
     */
    @Override
    public void l() {
        super.l();
        android.support.v7.a.a_2 actionBar = activity.g();
        updateActionBar(actionBar);
    }


    /**
     * The title string is set before the title resource, so a non-zero resource from
     * getActionBarTitleRes() wins over getActionBarTitle().
     */
    private void updateActionBar(android.support.v7.a.a_2 actionBar) {
        if (actionBar != null) {
            if (!isActionBarEnabled()) {
                actionBar.c();
            } else {
                actionBar.b();
                setActionBarTitle(actionBar, getActionBarTitle());
                setActionBarHomeUp(actionBar, showsHomeAsUp());
                setActionBarTitleRes(actionBar, getActionBarTitleRes());
            }
        }
    }

    /**
     * Zero means no resource and leaves the current title as it is.
     */
    private void setActionBarTitleRes(android.support.v7.a.a_2 actionBar, int title) {
        if (title != 0) {
            actionBar.a(title);
        }
    }

    /**
     * A null title clears the bar text instead of keeping the previous fragment's title.
     */
    private void setActionBarTitle(android.support.v7.a.a_2 actionBar, String title) {
        if (title != null) {
            actionBar.a(title);
        } else {
            actionBar.a("");
        }
    }

    private void setActionBarHomeUp(android.support.v7.a.a_2 actionBar, boolean isHomeUp) {
        actionBar.a(isHomeUp);
    }
}
