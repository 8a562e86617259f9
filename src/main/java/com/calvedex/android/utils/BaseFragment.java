/*
 * Base fragment that binds each fragment to its hosting BaseActivity and sets up that activity's
 * support action bar from hooks that subclasses override. onAttach stores the activity, onCreate
 * turns on the options menu and reapplies any saved hidden state, and onStart shows or hides the
 * bar and sets its title and home-up flag. Custom transition animations get a listener that blocks
 * touches on the activity while they run. Every options menu item is hidden unless a subclass
 * shows it again after calling super.
 */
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
public class BaseFragment extends android.support.v4.app.Fragment {
    /**
     * Set only when a false hidden flag arrives through onHiddenChanged(boolean), and cleared at
     * the end of onCreate(Bundle).
     */
    private boolean hiddenFlag;

    /**
     * One listener serves every animation this fragment creates; it disables touch on the activity
     * when an animation starts and enables it when it ends.
     */
    private Animation.AnimationListener animationListener = new FragmentAnimationListener(this);

    public BaseActivity activity;

    /**
     * Default name; subclasses may override it to return their own.
     */
    public String getFragmentName() {
        return "CalveDex-BaseFragment";
    }

    /**
     * When false, onStart hides the action bar and applies no title or home-up settings.
     */
    protected boolean isActionBarEnabled() {
        return false;
    }

    protected String getActionBarTitle() {
        return null;
    }

    protected boolean showsHomeAsUp() {
        return false;
    }

    /**
     * Zero means no title resource; only a non-zero id replaces the string title.
     */
    protected int getActionBarTitleRes() {
        return 0;
    }

    public boolean isHiddenByUser() {
        return hiddenFlag;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A zero id means no custom animation was requested, so the framework default is used.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
            animation.setAnimationListener(animationListener);
            return animation;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The action bar and touch blocking both go through this activity, so any other host is
        // rejected with a RuntimeException.
        if (!(context instanceof BaseActivity)) {
            throw new RuntimeException(getString(R.string.runtime_exception_wrong_activity));
        }

        activity = (BaseActivity) context;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs because onCreate enables the options menu; subclasses re-show the items they want
        // after calling super.
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            item.setVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            hiddenFlag = true;
        }
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setHasOptionsMenu(true);

        // saved is non-null only on re-creation; the hidden state written in onSaveInstanceState
        // is then applied through a new transaction.
        if (saved != null) {
            boolean hidden = saved.getBoolean("frag_flag_is_hidden");
            android.support.v4.app.FragmentTransaction trans = getFragmentManager().beginTransaction();
            if (hidden) {
                trans.hide(this);
            } else {
                trans.show(this);
            }
            trans.commit();
        }
        hiddenFlag = false;
    }

    /**
     * Requires onAttach to have run, since activity is dereferenced; a null title is shown as an
     * empty string.
     */
    public void updateTitle(String title) {
        android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            setActionBarTitle(actionBar, title);
        }
    }

    /**
     * The key must match the one read in onCreate(Bundle).
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("frag_flag_is_hidden", isHidden());
    }

    /**
     * Applies this fragment's action bar settings each time onStart() runs, so the bar follows
     * whichever fragment ran it last.
     */
    @Override
    public void onStart() {
        super.onStart();
        android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
        updateActionBar(actionBar);
    }


    private void updateActionBar(android.support.v7.app.ActionBar actionBar) {
        if (actionBar != null) {
            if (!isActionBarEnabled()) {
                actionBar.hide();
            } else {
                actionBar.show();
                // Order matters: the string title is set first, then a non-zero resource title
                // replaces it; e.g. "Scan" with a non-zero resource id shows the resource text.
                setActionBarTitle(actionBar, getActionBarTitle());
                setActionBarHomeUp(actionBar, showsHomeAsUp());
                setActionBarTitleRes(actionBar, getActionBarTitleRes());
            }
        }
    }

    private void setActionBarTitleRes(android.support.v7.app.ActionBar actionBar, int title) {
        if (title != 0) {
            actionBar.setTitle(title);
        }
    }

    private void setActionBarTitle(android.support.v7.app.ActionBar actionBar, String title) {
        if (title != null) {
            actionBar.setTitle(title);
        } else {
            actionBar.setTitle("");
        }
    }

    private void setActionBarHomeUp(android.support.v7.app.ActionBar actionBar, boolean isHomeUp) {
        actionBar.setDisplayHomeAsUpEnabled(isHomeUp);
    }
}
