/*
 * Base activity for screens: onCreate caches the application and fragment manager, marks the
 * window secure and takes the "pvlog" Bundle from the launching intent, which consumePvLog hands
 * out once. Touch input can be switched off, and a set result Bundle is passed on at key presses.
 */
package com.calvedex.android.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.google.common.base.Preconditions;
import com.calvedex.android.PBApplication;
import com.calvedex.android.R;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {

    private CoordinatorLayout coordinatorLayout;
    public android.support.v4.app.FragmentManager fragmentManager;
    protected PBApplication app;
    private Bundle pvLog;

    /**
     * While false, dispatchTouchEvent swallows every touch; a Back key press switches it on again.
     */
    private boolean touchEnabled = true;

    public Bundle result;

	public void setPvLog(Bundle pvLog) {
		this.pvLog = pvLog;
	}
	
	public void showSnackbar(String snackText) {
        // Null until onStart finds the view, and still null if the layout lacks it; the snackbar
        // is then skipped.
        if (coordinatorLayout != null) {
            Snackbar.make(coordinatorLayout, snackText, Snackbar.LENGTH_SHORT).show();
        }
    }

    public void setTouchEnabled(boolean enable) {
        touchEnabled = enable;
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchEnabled) return true;
        return super.dispatchTouchEvent(ev);
    }

    protected PlaceholderHolder createHolder() {
        return null;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (PBApplication) getApplication();
        fragmentManager = getSupportFragmentManager();
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(fragmentManager);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        Intent intent = getIntent();
        if (intent != null) {
            pvLog = intent.getBundleExtra("pvlog");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && touchEnabled == false) {
            setTouchEnabled(true);
        }
        if (result != null) {
            // This runs for any key, not just Back: with fragments on the back stack the result
            // becomes the pending pvLog, otherwise it becomes the cancel result's "pvlog" extra.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                setPvLog(result);
            } else {
                Intent intent = new Intent();
                intent.putExtra("pvlog", result);
                setResult(RESULT_CANCELED, intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onStart() {
        super.onStart();

        // onStart runs after onCreate, so a layout set by a subclass's onCreate is already in
        // place.
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
    }

	public Bundle consumePvLog() {
		Bundle bundle = pvLog;
		pvLog = null;
		return bundle;
	}
}
