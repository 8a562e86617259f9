/*
 * Gives screen tests shared ways to reach the UI of the activity a subclass returns from screen():
 * the fragment in contentFrame, views inside it, its RecyclerView after a forced layout, and
 * single rows and their texts. settle() and waitFor() let background work and its main-thread
 * posts finish before views are read.
 */
package com.calvedex.android.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvedex.android.R;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Reads the fragment shown in a screen's contentFrame and the rows of its list. */
public abstract class ScreenDriver {
    /** The activity under test. */
    protected abstract FragmentActivity screen();

    protected static void settle() {
        // Five rounds of 20 ms each run the main-looper tasks due within 100 ms of looper time.
        for (int k = 0; k < 5; k++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Waits for work on io()/computation() and what it posts back to the main thread. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 250 rounds of a 20 ms real sleep plus settle(), about 5 s, after which the final
        // check fails with "timed out".
        for (int k = 0; k < 250 && !done.call(); k++) {
            Thread.sleep(20);
            settle();
        }
        assertTrue("timed out", done.call());
    }

    protected Fragment content() {
        return screen().getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    protected <T extends View> T view(int id) {
        return content().getView().findViewById(id);
    }

    protected RecyclerView list() {
        RecyclerView rv = view(R.id.recycler_view);
        // Measured at an exact width of 1000 with an unspecified height, then laid out at the
        // measured height, so the list binds its rows without a real window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        return rv;
    }

    protected View row(int position) {
        RecyclerView.ViewHolder vh = list().findViewHolderForAdapterPosition(position);
        // A row that was not laid out has no view holder, and the message names its position.
        assertNotNull("row " + position, vh);
        return vh.itemView;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
