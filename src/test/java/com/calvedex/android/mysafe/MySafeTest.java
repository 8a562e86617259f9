/*
 * Drives the My Safe screen under Robolectric against the same safe store the app component hands
 * the activity. Each test seeds entries through that store, then starts the activity with a pvlog
 * page bundle. It then acts through menu items, key events, row clicks and the drag helper, and
 * checks both the rendered rows and what the store holds afterwards. ScreenDriver supplies list,
 * row, view, content, settle and waitFor, and reads the screen through screen(). Any test that
 * recreates or restarts the activity must reassign activity before using those helpers again.
 */
package com.calvedex.android.mysafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;

import com.calvedex.android.PBApplication;
import com.calvedex.android.R;
import com.calvedex.android.di.DelegatingStore;
import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryData;
import com.calvedex.android.model.PalmSummary;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.mysafe.EntryActivity.EntryActivity;
import com.calvedex.android.mysafe.MySafeActivity.MySafeActivity;
import com.calvedex.android.mysafe.MySafeActivity.folderdelete.FolderDeleteFragment;
import com.calvedex.android.mysafe.MySafeActivity.folderdelete.FolderDisplayFragment;
import com.calvedex.android.mysafe.MySafeActivity.folderdelete.FolderEditFragment;
import com.calvedex.android.mysafe.MySafeActivity.imagepicker.FolderImageFragment;
import com.calvedex.android.mysafe.MySafeActivity.newfolder.NewFolderFragment;
import com.calvedex.android.mysafe.MySafeActivity.presenter.EditFavoritesFragment;
import com.calvedex.android.mysafe.MySafeActivity.presenter.FavoriteDisplayFragment;
import com.calvedex.android.utils.PageUtils;
import com.calvedex.android.testing.ScreenDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My Safe as the main screen starts it, against Mysafe.db through the app's DelegatingStore. */
@RunWith(RobolectricTestRunner.class)
public class MySafeTest extends ScreenDriver {
    /**
     * Folder ids used as PalmEntryData.folder when seeding entries. Clicking row 2 ("Bank cards")
     * hands BANK back as folder_id, so these are ids of folders the store already holds.
     */
    private static final String LOGINS = "e88e69f5-1b63-420d-9dd1-451fd3b3189d";
    private static final String BANK = "bf7c99e9-fb83-4a06-be1e-7732be8bd071";
    private static final String IDENTITY = "92b1be1b-3036-4c84-9d71-6112ff30b74b";
    private static final String SECURITY = "2833992e-2706-41f0-a48b-3225cdf4e8fb";

    /**
     * Taken from the application component, so entries saved here are the ones the activity lists.
     */
    private DelegatingStore store;
    /**
     * Kept so tests can pause, stop, destroy or recreate the running activity.
     */
    private ActivityController<MySafeActivity> controller;
    /**
     * Must follow the controller's current instance, because screen() hands this field to every
     * ScreenDriver helper.
     */
    private MySafeActivity activity;

    @Before
    public void setUp() {
        store = ((PBApplication) RuntimeEnvironment.getApplication()).getComponent().getSafeStore();
    }

    // ---- helpers ----

    /** As MainFragment.openPage(1) starts it. */
    private void start() {
        // The pvlog bundle built here is what the activity later returns, changed, in its result
        // intent; upAndBackFinishWithThePvlogResult reads it back with pvlog().
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MySafeActivity.class)
                .putExtra("pvlog", PageUtils.newPageArgs(0, 1000, 23000));
        // setup() runs create, start and resume in order; settle() then lets queued work run so
        // the rows exist before a test reads them.
        controller = Robolectric.buildActivity(MySafeActivity.class, i).setup();
        activity = controller.get();
        settle();
    }

    /**
     * Seeds one entry with no fields, marked favourite or not. It returns the uuid the saved
     * PalmEntry carries, which the favourites test compares with entry_id extras and looks up with
     * findEntry.
     */
    private String saveEntry(String folder, String name, boolean favourite) {
        PalmEntryData d = new PalmEntryData();
        d.name = name;
        d.folder = folder;
        d.favorite = favourite;
        d.entries = new ArrayList<>();
        PalmEntry e = new PalmEntry(d, 0);
        store.save(e);
        return e.getUuid();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Override
    protected FragmentActivity screen() {
        return activity;
    }

    /** Folder rows as "name count", entry rows as their name, section headers as "#title". */
    private List<String> rows() {
        // Row kinds are told apart by which child ids exist, and the order of checks matters.
        // Count rows also have folder_name, so entry_num is tested first. With "Logins" and "2"
        // the result is "Logins 2"; trim() drops the trailing space if the count text is empty.
        List<String> texts = new ArrayList<>();
        // Walks every adapter position, not only the attached children, relying on row(k) to
        // produce each view.
        for (int k = 0; k < list().getAdapter().getItemCount(); k++) {
            View r = row(k);
            if (r.findViewById(R.id.entry_num) != null) texts.add((text(r, R.id.folder_name) + " " + text(r, R.id.entry_num)).trim());
            else if (r.findViewById(R.id.folder_name) != null) texts.add(text(r, R.id.folder_name));
            else if (r.findViewById(R.id.row_name) != null) texts.add("#" + text(r, R.id.row_name));
            else texts.add(text(r, R.id.entry_name));
        }
        return texts;
    }

    /** Folders in the database in their order, as "name/icon/entries". */
    private List<String> stored() {
        // Reads only the first emission of the category stream and blocks for it, so a waitFor
        // loop must call stored() again on each poll. The synthetic "All entries" row is not
        // stored, which is why rows() has one entry more than this list.
        List<String> out = new ArrayList<>();
        for (PalmSummary s : store.findAllCategories().take(1).toBlocking().first()) {
            PalmSummaryData d = s.toData();
            out.add(d.name + "/" + d.image + "/" + d.entryCount);
        }
        return out;
    }

    private void menu(int id) {
        // The shadow dispatches the item as if it were chosen from the options menu; settle() lets
        // the resulting fragment change finish.
        shadowOf(activity).clickMenuItem(id);
        settle();
    }

    private void key(int code) {
        // Both halves of the press are sent, as a device delivers them, so handlers acting on
        // either down or up see the key.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        settle();
    }

    /** True while BaseActivity swallows touches: a touch outside every view is then consumed. */
    private boolean touchBlocked() {
        // (-100, -100) lies outside every view, so dispatchTouchEvent returns true only if
        // something above the views consumes the event.
        return activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -100, -100, 0));
    }

    private boolean shows(String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first over the whole tree, matching the full text exactly. Hidden TextViews count too,
     * unlike the visibility-checking version in SettingsTest.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) if (shows(((ViewGroup) v).getChildAt(k), text)) return true;
        }
        return false;
    }

    private static String pvlog(Intent intent) {
        return PageUtils.pageKey(intent.getBundleExtra("pvlog"));
    }

    private ShadowActivity.IntentForResult started() {
        // Each call takes one intent off the shadow's queue, so successive clicks are checked
        // against their own intents.
        ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(r);
        assertEquals(EntryActivity.class.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    private void typeName(String name) {
        EditText edit = view(R.id.folder_name);
        // setText fires the field's text watchers just as typing would, so the live duplicate
        // check runs.
        edit.setText(name);
    }

    private void pickIcon(int index) {
        assertTrue(content() instanceof FolderImageFragment);
        ((GridView) view(R.id.grid_view)).performItemClick(null, index, 0);
        settle();
    }

    // ---- jobs ----

    @Test
    public void folderListShowsAllRowAndCountsAndOpensEntryActivity() {
        // Two entries in Logins and one in Bank cards, so the All entries row must count 3.
        saveEntry(LOGINS, "Mail", false);
        saveEntry(LOGINS, "Shop", false);
        saveEntry(BANK, "Visa", false);
        start();

        assertTrue(content() instanceof FolderDisplayFragment);
        // Row 0 is the synthetic All entries row; the four stored folders follow in stored order,
        // with zero counts shown too.
        assertEquals(Arrays.asList("All entries 3", "Logins 2", "Bank cards 1", "Identity documents 0",
                "Security details 0"), rows());

        row(2).performClick();
        ShadowActivity.IntentForResult r = started();
        // Only the low 16 bits are the request code the fragment asked for; the support library
        // uses the upper bits to route the result back to that fragment.
        assertEquals(784, r.requestCode & 0xffff);
        assertEquals(-64510, r.intent.getIntExtra("fragment", 0));
        assertEquals(BANK, r.intent.getStringExtra("folder_id"));
        assertEquals("Bank cards", r.intent.getStringExtra("folder_name"));
        assertEquals("0.100121010", pvlog(r.intent));

        // The All entries row opens EntryActivity with a different fragment extra and no folder
        // id.
        row(0).performClick();
        r = started();
        assertEquals(784, r.requestCode & 0xffff);
        assertEquals(-64511, r.intent.getIntExtra("fragment", 0));
        assertNull(r.intent.getStringExtra("folder_id"));
    }

    @Test
    public void newFolderChecksTheNameLiveAndSavesOnlyAGoodOne() throws Exception {
        start();
        menu(R.id.action_new_folder);
        assertTrue(content() instanceof NewFolderFragment);
        // The tab strip is hidden for as long as the new-folder page is shown, and comes back once
        // the page closes.
        assertEquals(View.GONE, activity.findViewById(R.id.tab_layout).getVisibility());

        // Tapping the icon swaps in the picker; a pick swaps back to the same new-folder page.
        view(R.id.folder_image).performClick();
        settle();
        pickIcon(2);
        assertTrue(content() instanceof NewFolderFragment);

        final TextView warning = view(R.id.duplicate);
        typeName("Bank cards");
        // done before the live check has answered: refused all the same
        menu(R.id.action_done);
        assertTrue(content() instanceof NewFolderFragment);
        // After the first refusal the test waits until the live check turns the warning on, then
        // presses Done again and expects the duplicate message.
        waitFor(() -> warning.getVisibility() == View.VISIBLE);
        menu(R.id.action_done);
        waitFor(() -> shows(str(R.string.info_duplicate_entry_name)));
        assertTrue(content() instanceof NewFolderFragment);

        typeName("");
        // An empty name clears the warning to INVISIBLE rather than GONE, yet Done is still
        // refused with its own message and nothing is stored.
        waitFor(() -> warning.getVisibility() == View.INVISIBLE);
        menu(R.id.action_done);
        waitFor(() -> shows(str(R.string.info_empty_entry)));
        assertTrue(content() instanceof NewFolderFragment);
        assertEquals(4, stored().size());

        typeName("Travel");
        // A real-time pause gives the live check for "Travel" time to answer, so the visibility
        // check below sees its result and not the state before it.
        Thread.sleep(400);
        settle();
        assertEquals(View.INVISIBLE, warning.getVisibility());
        menu(R.id.action_done);
        // The save completes asynchronously, so the store is polled until the fifth folder
        // appears.
        waitFor(() -> stored().size() == 5);
        // The new folder is appended after the four existing ones, with the picked icon 2 and no
        // entries.
        assertEquals("Travel/2/0", stored().get(4));
        assertTrue(content() instanceof FolderDisplayFragment);
        // Index 5 because the All entries row sits at position 0.
        assertEquals("Travel 0", rows().get(5));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_layout).getVisibility());
    }

    @Test
    public void editFoldersRenamesChangesIconReordersAndKeepsItAfterRestart() throws Exception {
        start();
        menu(R.id.action_edit_folder);
        assertTrue(content() instanceof FolderEditFragment);

        ((EditText) row(1).findViewById(R.id.folder_name)).setText("Web logins");
        // Row 2 is Bank cards; it gets icon 5 from the picker.
        row(2).findViewById(R.id.folder_image).performClick();
        settle();
        pickIcon(5);
        assertTrue(content() instanceof FolderEditFragment);
        // the picker left without a pick keeps the row's icon
        row(3).findViewById(R.id.folder_image).performClick();
        settle();
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(content() instanceof FolderEditFragment);

        // the moves the touch helper reports while the row is dragged; a move onto row 0 is refused
        RecyclerView rv = list();
        // attachToRecyclerView adds the ItemTouchHelper as the list's first item decoration. Its
        // private callback is read by reflection so moves can be reported without a real drag.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(0));
        // The first move swaps Web logins and Bank cards. After it, position 1 holds Bank cards,
        // and the move onto position 0 (All entries) leaves the order unchanged.
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(2));
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(0));
        assertEquals(Arrays.asList("All entries", "Bank cards", "Web logins", "Identity documents",
                "Security details"), rows());

        menu(R.id.action_save);
        // Saving runs asynchronously, so the test waits until the first stored folder shows the
        // moved, re-iconed Bank cards.
        waitFor(() -> stored().get(0).startsWith("Bank cards/5"));
        // Stored order follows the edited list order. Row 3's icon stays 3 because the picker was
        // left without a pick.
        assertEquals(Arrays.asList("Bank cards/5/0", "Web logins/1/0", "Identity documents/3/0",
                "Security details/4/0"), stored());

        // A full teardown and a fresh start read everything back from the store, proving the
        // rename, icon and order were persisted rather than held only in the view.
        controller.pause().stop().destroy();
        start();
        assertEquals(Arrays.asList("All entries 0", "Bank cards 0", "Web logins 0", "Identity documents 0",
                "Security details 0"), rows());
    }

    @Test
    public void editFoldersRefusesADuplicateName() {
        start();
        menu(R.id.action_edit_folder);
        ((EditText) row(3).findViewById(R.id.folder_name)).setText("Logins");
        menu(R.id.action_save);
        // The refusal is checked without waiting, so the duplicate-name check on save takes effect
        // before the next assertion; the store still holds the old name and icon.
        assertTrue(shows(str(R.string.info_duplicate_folder_name)));
        assertTrue(content() instanceof FolderEditFragment);
        assertEquals("Identity documents/3/0", stored().get(2));
    }

    @Test
    public void deleteRefusesAFolderWithEntriesAndDeletesEmptyOnes() throws Exception {
        saveEntry(LOGINS, "Mail", false);
        start();
        menu(R.id.action_delete_folder);
        assertTrue(content() instanceof FolderDeleteFragment);

        // Both the row's checkbox and a tap on the row itself tick it: Logins (which holds an
        // entry) and Identity documents are now ticked.
        row(1).findViewById(R.id.check_box).performClick();
        row(3).performClick();
        menu(R.id.action_delete);
        waitFor(() -> shows(str(R.string.info_delete_folder_with_entries)));
        assertTrue(content() instanceof FolderDeleteFragment);
        // A refused delete removes nothing, not even the empty folder that was also ticked.
        assertEquals(4, stored().size());

        // Tapping row 1 again unticks Logins, leaving only the empty Identity documents ticked.
        row(1).performClick();
        menu(R.id.action_delete);
        // Read without waiting: by the time the delete menu item has been handled and settled, the
        // folder is already gone from the store.
        assertEquals(Arrays.asList("Logins/1/1", "Bank cards/2/0", "Security details/4/0"), stored());
        assertTrue(content() instanceof FolderDisplayFragment);
        assertEquals(Arrays.asList("All entries 1", "Logins 1", "Bank cards 0", "Security details 0"), rows());
    }

    @Test
    public void favouritesTabSlidesInListsOpensAndTogglesFavourites() throws Exception {
        // Only Mail starts as a favourite, so the favourites list shows one row until the edit
        // screen changes that.
        final String mail = saveEntry(LOGINS, "Mail", true);
        final String visa = saveEntry(BANK, "Visa", false);
        start();
        assertFalse(touchBlocked());

        // frames come only as the clock moves, as on a device
        ShadowChoreographer.setPaused(true);
        // With a 16 ms frame delay, animation frames arrive only as the looper clock advances, so
        // the slide spans several settle() calls.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Touches are blocked as soon as the tab is selected, before any frame of the slide has
        // run.
        assertTrue(touchBlocked());
        settle();
        assertTrue(content() instanceof FavoriteDisplayFragment);
        assertTrue("touch comes back only when the slide ends", touchBlocked());
        // Ten more settle() calls are enough for the slide to end, after which touches pass again.
        for (int k = 0; k < 10; k++) settle();
        assertFalse(touchBlocked());
        assertEquals(Arrays.asList("Mail"), rows());

        row(0).performClick();
        ShadowActivity.IntentForResult r = started();
        assertEquals(800, r.requestCode & 0xffff);
        assertEquals(-64509, r.intent.getIntExtra("fragment", 0));
        // The favourites list opens EntryActivity with its own request code and fragment extra,
        // and names the entry rather than a folder.
        assertEquals(mail, r.intent.getStringExtra("entry_id"));

        menu(R.id.action_edit);
        assertTrue(content() instanceof EditFavoritesFragment);
        List<String> all = rows();
        // The edit screen lists all entries under section headers, so its first row is a header
        // and both entries appear whatever their favourite flag.
        assertTrue(all.toString(), all.get(0).startsWith("#") && all.contains("Visa") && all.contains("Mail"));
        // Tapping toggles the flag: Visa becomes a favourite and Mail stops being one, which the
        // store confirms once both writes land.
        row(all.indexOf("Visa")).performClick();
        row(all.indexOf("Mail")).performClick();
        waitFor(() -> store.findEntry(visa).take(1).toBlocking().first().isFavorite()
                && !store.findEntry(mail).take(1).toBlocking().first().isFavorite());

        // Up from the edit screen returns to the favourites list, now showing only Visa.
        menu(android.R.id.home);
        assertTrue(content() instanceof FavoriteDisplayFragment);
        assertEquals(Arrays.asList("Visa"), rows());

        menu(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Finishing from the favourites tab returns a different pvlog key from finishing on the
        // folder tab.
        assertEquals("0.100000001", pvlog(shadowOf(activity).getResultIntent()));
    }

    @Test
    public void aRotationOnTheFavouritesEditScreenKeepsMySafeRunning() {
        saveEntry(LOGINS, "Mail", true);
        start();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        for (int k = 0; k < 10; k++) settle();
        menu(R.id.action_edit);
        // The recreate happens while the favourites edit screen is showing.
        controller.recreate();
        activity = controller.get();
        settle();
        // After recreation the activity comes back on the favourites list, not the edit screen,
        // and still shows the favourite.
        assertTrue(content() instanceof FavoriteDisplayFragment);
        assertEquals(Arrays.asList("Mail"), rows());
    }

    @Test
    public void upAndBackFinishWithThePvlogResult() {
        start();
        menu(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("0.100100001", pvlog(shadowOf(activity).getResultIntent()));

        // Starting again replaces controller and activity, so the second half runs on a fresh
        // instance.
        start();
        menu(R.id.action_new_folder);
        // Back first closes the new-folder page without finishing; only a second Back on the
        // folder list finishes the activity.
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        assertTrue(content() instanceof FolderDisplayFragment);
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("0.100100001", pvlog(shadowOf(activity).getResultIntent()));
    }
}
