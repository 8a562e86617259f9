/*
 * Drives EntryActivity through Robolectric against entries written straight into the app's
 * DelegatingStore. Entries are saved into two folders, and the activity is started with a fragment
 * code and extras. Menu items, row taps and back presses are then replayed, and the outcome is
 * read both from the screen's rows and views and from the store. ScreenDriver supplies the row,
 * view, settle and waitFor helpers used throughout, working on the activity that screen returns.
 * Writes made through the screens are checked with waitFor or after settling.
 */
package com.calvedex.android.entries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;

import com.calvedex.android.PBApplication;
import com.calvedex.android.R;
import com.calvedex.android.di.DelegatingStore;
import com.calvedex.android.model.FlaggedPair;
import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryData;
import com.calvedex.android.mysafe.EntryActivity.EntryActivity;
import com.calvedex.android.mysafe.EntryActivity.editor.EntryEditorFragment;
import com.calvedex.android.mysafe.EntryActivity.entries.EntriesDisplayPresenter;
import com.calvedex.android.mysafe.EntryActivity.entries.EntriesEditFragment;
import com.calvedex.android.mysafe.EntryActivity.entries.EntryDisplayFragment;
import com.calvedex.android.mysafe.EntryActivity.entries.EntryDeleteFragment;
import com.calvedex.android.mysafe.EntryActivity.entrydetail.EntryDetailFragment;
import com.calvedex.android.utils.PageUtils;
import com.calvedex.android.testing.ScreenDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The entry screens as My Safe starts them, against Mysafe.db through the app's DelegatingStore. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest extends ScreenDriver {
    /**
     * Folder ids the entries are saved under; the entry detail shows LOGINS as Logins.
     */
    private static final String LOGINS = "e88e69f5-1b63-420d-9dd1-451fd3b3189d";
    private static final String BANK = "bf7c99e9-fb83-4a06-be1e-7732be8bd071";

    private DelegatingStore store;
    private EntryActivity activity;

    @Before
    public void setUp() {
        store = ((PBApplication) RuntimeEnvironment.getApplication()).getComponent().getSafeStore();
    }

    // ---- helpers ----

    private String save(String folder, String name, int order, FlaggedPair... pairs) {
        // Saves an entry with the given folder, name, position in its folder and key/value pairs,
        // and returns the uuid the PalmEntry was given, which the detail screen is opened with.
        PalmEntryData d = new PalmEntryData();
        d.name = name;
        d.folder = folder;
        d.entries = new ArrayList<>(Arrays.asList(pairs));
        PalmEntry e = new PalmEntry(d, order);
        store.save(e);
        return e.getUuid();
    }

    private static FlaggedPair pair(String key, String value, boolean hidden) {
        return new FlaggedPair(key, value, hidden);
    }

    /**
     * Extras come as key, value pairs, so an odd count throws at extras[k + 1]. Every start also
     * carries a pvlog bundle from PageUtils.newPageArgs, and the last test reads a pvlog bundle
     * back from the result.
     */
    private void start(int fragment, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class)
                .putExtra("fragment", fragment)
                .putExtra("pvlog", PageUtils.newPageArgs(0, 1001, 21010));
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        // setup brings the activity up to resumed, and settle runs before any assertion reads the
        // screen.
        activity = Robolectric.buildActivity(EntryActivity.class, i).setup().get();
        settle();
    }

    /**
     * Hands the current activity to ScreenDriver, so its lookups follow each new start.
     */
    @Override
    protected FragmentActivity screen() {
        return activity;
    }

    /** The texts of the list's rows: a header's row_name, otherwise the entry_name. */
    private List<String> rowTexts() {
        List<String> texts = new ArrayList<>();
        for (int k = 0; k < list().getAdapter().getItemCount(); k++) {
            View r = row(k);
            // A row that has a row_name view is a header and gets a # prefix, so a header A cannot
            // be mistaken for an entry called A.
            texts.add(r.findViewById(R.id.row_name) != null ? "#" + text(r, R.id.row_name) : text(r, R.id.entry_name));
        }
        return texts;
    }

    /**
     * Walks upward from the named row to the nearest # row. It returns null when the name is
     * missing, since indexOf gives -1 and the loop never runs, or when no header lies above it.
     */
    private static String headerOf(List<String> rows, String name) {
        for (int k = rows.indexOf(name); k >= 0; k--) if (rows.get(k).startsWith("#")) return rows.get(k);
        return null;
    }

    /**
     * Clicks the menu item through the activity's shadow, then settles so that whatever the click
     * opens is in place.
     */
    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        settle();
    }

    private void back() {
        activity.onBackPressed();
        settle();
    }

    /**
     * Reads the entry straight from the store rather than the screen; take(1) ends the blocking
     * read after the first result.
     */
    private PalmEntry stored(String id) {
        return store.findEntry(id).take(1).toBlocking().first();
    }

    /**
     * Display names of a folder's entries in the order the store returns them, which in these
     * tests follows the saved positions.
     */
    private List<String> names(String folder) {
        List<String> names = new ArrayList<>();
        for (PalmEntry e : store.findByCategory(folder).take(1).toBlocking().first()) names.add(e.getDisplayName());
        return names;
    }

    /**
     * Renders pairs as key=value; with a * after masked values, so a hidden Password of pw gives
     * Password=pw*;. No pairs give an empty string.
     */
    private static String pairs(PalmEntry e) {
        StringBuilder b = new StringBuilder();
        List<FlaggedPair> list = e.toData().entries;
        if (list != null) for (FlaggedPair p : list) b.append(p.first).append('=').append(p.second).append(p.isMasked() ? "*" : "").append(';');
        return b.toString();
    }

    /**
     * The pvlog bundle from the result intent the activity set.
     */
    private static Bundle pvlog(Activity a) {
        return shadowOf(a).getResultIntent().getBundleExtra("pvlog");
    }

    // ---- jobs ----

    @Test
    public void allEntriesAreGroupedByFirstLetterAndARowOpensItsDetail() {
        save(LOGINS, "beta", 0);
        save(BANK, "Alpha", 0);
        save(BANK, "\u963f\u91cc", 1); // Chinese name, pinyin "ali..."
        save(LOGINS, "123", 1);
        // Started without a folder extra, the list holds the entries of both folders under letter
        // headers.
        start(-64511);

        List<String> rows = rowTexts();
        // Four entries and three headers, A, B and Other, make seven rows, and a name starting
        // with a digit falls under Other.
        assertEquals(rows.toString(), 7, rows.size());
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("#A", "#B", "#Other")));
        assertEquals("#A", headerOf(rows, "Alpha"));
        assertEquals("#A", headerOf(rows, "\u963f\u91cc"));
        assertEquals("#B", headerOf(rows, "beta"));
        assertEquals("#Other", headerOf(rows, "123"));

        // a tap on a row while the rows are being replaced opens nothing
        View stale = row(rows.indexOf("beta"));
        list().getAdapter().notifyDataSetChanged();
        stale.performClick();
        assertFalse(content() instanceof EntryDetailFragment);

        // The row is looked up again after the change, so this click reaches a current view.
        row(rows.indexOf("beta")).performClick();
        settle();
        assertTrue(content() instanceof EntryDetailFragment);
        assertEquals("beta", ((TextView) view(R.id.entry_name)).getText().toString());
        // The detail shows the folder's name, not its id.
        assertEquals("Logins", ((TextView) view(R.id.folder_name)).getText().toString());
    }

    @Test
    public void folderListsItsEntriesInOrderAndItsMenuOpensNewDeleteAndReorder() {
        save(LOGINS, "Zeta", 0);
        save(LOGINS, "Alpha", 1);
        save(BANK, "Elsewhere", 0);
        save(LOGINS, "Mid", 2);
        start(-64510, "folder_id", LOGINS, "folder_name", "Logins");

        // Rows follow the saved positions 0, 1 and 2 rather than the alphabet. Elsewhere is left
        // out because it lies in the other folder.
        assertEquals(Arrays.asList("Zeta", "Alpha", "Mid"), rowTexts());
        // Each menu action opens its own fragment, and back returns to the list before the next
        // one is tried.
        menu(R.id.action_new_entry);
        assertTrue(content() instanceof EntryEditorFragment);
        back();
        menu(R.id.action_delete_entry);
        assertTrue(content() instanceof EntryDeleteFragment);
        back();
        menu(R.id.action_edit_entry);
        assertTrue(content() instanceof EntriesEditFragment);
        back();
        // Row 1 is Alpha, saved at position 1.
        row(1).performClick();
        settle();
        assertTrue(content() instanceof EntryDetailFragment);
        assertEquals("Alpha", ((TextView) view(R.id.entry_name)).getText().toString());

        // the presenter opens a null id as a new entry, and only that
        back();
        // The presenter is built directly on the displayed fragment and the same store, outside
        // any menu or row tap.
        new EntriesDisplayPresenter((EntryDisplayFragment) content(), store).openEntry(null);
        settle();
        assertTrue(content() instanceof EntryEditorFragment);
    }

    @Test
    public void detailMasksHiddenValuesTogglesThemSetsTheFavouriteAndOpensTheEditor() throws Exception {
        final String id = save(LOGINS, "Mail", 0, pair("Username", "bob", false), pair("Password", "s3cret", true));
        // Opens the detail of one entry directly by its uuid.
        start(-64509, "entry_id", id);

        assertEquals("Mail", ((TextView) view(R.id.entry_name)).getText().toString());
        assertEquals("bob", text(row(0), R.id.value));
        // A hidden value shows as eight asterisks whatever its length, so the six-character s3cret
        // appears as ********.
        assertEquals("********", text(row(1), R.id.value));
        // hide_state toggles only its own row: the first click reveals the value and the second
        // hides it again.
        row(1).findViewById(R.id.hide_state).performClick();
        assertEquals("s3cret", text(row(1), R.id.value));
        row(1).findViewById(R.id.hide_state).performClick();
        assertEquals("********", text(row(1), R.id.value));

        // The favourite button sits in the row after the two pairs, row 2.
        Button favourite = row(2).findViewById(R.id.favorite_state);
        assertEquals("Add to favourites", favourite.getText().toString());
        favourite.performClick();
        settle();
        assertEquals("Remove from favourites", text(row(2), R.id.favorite_state));
        // The label changes at once, but the stored flag is polled until it is set.
        waitFor(() -> stored(id).isFavorite());

        // The editor opens filled with the same entry's name.
        menu(R.id.action_edit);
        assertTrue(content() instanceof EntryEditorFragment);
        assertEquals("Mail", ((EditText) view(R.id.entry_name)).getText().toString());
    }

    @Test
    public void newEntryStartsWithTheDefaultKeysAndIsSavedWithIconFolderAndPairs() throws Exception {
        // Started on the Logins folder, so the new entry's folder spinner is preset to it.
        start(-64510, "folder_id", LOGINS, "folder_name", "Logins");
        menu(R.id.action_new_entry);

        assertEquals("Logins", ((Spinner) view(R.id.spinner)).getSelectedItem().toString());
        // Three default key rows plus the add-pair button row make four, and only Password starts
        // hidden.
        assertEquals(4, list().getAdapter().getItemCount());
        assertEquals(Arrays.asList("Username", "Password", "Note"),
                Arrays.asList(text(row(0), R.id.key), text(row(1), R.id.key), text(row(2), R.id.key)));
        assertTrue(((CheckBox) row(1).findViewById(R.id.hide_state)).isChecked());

        // icon picker: a grid of 40, the tapped one becomes the entry's icon
        view(R.id.entry_image).performClick();
        settle();
        GridView grid = view(R.id.grid_view);
        assertEquals(40, grid.getAdapter().getCount());
        // Tapping grid position 5 returns to the editor, and after saving the entry's image is 5.
        grid.performItemClick(null, 5, 0);
        settle();
        assertTrue(content() instanceof EntryEditorFragment);

        ((EditText) view(R.id.entry_name)).setText("Mail");
        ((EditText) row(0).findViewById(R.id.value)).setText("bob");
        ((EditText) row(1).findViewById(R.id.value)).setText("pw");
        // While three pairs are listed, row 3 is the add-pair button.
        row(3).findViewById(R.id.add_pair).performClick();
        settle();
        // the new pair gets its own row and the button stays last
        assertEquals(5, list().getAdapter().getItemCount());
        assertNotNull(row(3).findViewById(R.id.key));
        assertNotNull(row(4).findViewById(R.id.add_pair));
        ((EditText) row(3).findViewById(R.id.key)).setText("PIN");
        ((EditText) row(3).findViewById(R.id.value)).setText("1234");
        settle();

        menu(R.id.action_save);
        // The store is polled until the saved entry appears in the folder.
        waitFor(() -> names(LOGINS).contains("Mail"));
        // The folder holds only this entry, so index 0 gives its uuid.
        String id = store.findByCategory(LOGINS).take(1).toBlocking().first().get(0).getUuid();
        PalmEntry saved = stored(id);
        assertEquals(5, saved.getImage());
        // Note, left without a value, is absent from the saved pairs. Password keeps its hidden
        // mark *, and the added PIN follows it.
        assertEquals("Username=bob;Password=pw*;PIN=1234;", pairs(saved));
        assertEquals(Arrays.asList("Mail"), rowTexts());

        // reopened: the same name, icon and pairs
        row(0).performClick();
        settle();
        menu(R.id.action_edit);
        assertEquals("Mail", ((EditText) view(R.id.entry_name)).getText().toString());
        // Reopened, the editor lists only the three saved pairs, so PIN is now row 2.
        assertEquals(Arrays.asList("Username", "bob", "Password", "pw", "PIN", "1234"), Arrays.asList(
                text(row(0), R.id.key), text(row(0), R.id.value), text(row(1), R.id.key),
                text(row(1), R.id.value), text(row(2), R.id.key), text(row(2), R.id.value)));
    }

    @Test
    public void editedEntryKeepsItsOwnNameAndIsSavedInPlace() throws Exception {
        final String id = save(BANK, "Card", 0, pair("Number", "1111", false), pair("PIN", "0000", true));
        // A second entry in the same folder supplies the name that counts as a duplicate.
        save(BANK, "Visa", 1);
        start(-64509, "entry_id", id);
        menu(R.id.action_edit);
        final View duplicate = view(R.id.duplicate);
        ((EditText) view(R.id.entry_name)).setText("Visa");
        // The duplicate flag is polled with waitFor rather than read at once after the text
        // change.
        waitFor(() -> duplicate.getVisibility() == View.VISIBLE);
        ((EditText) view(R.id.entry_name)).setText("Card");
        // Typing the entry's own name back does not count as a duplicate.
        waitFor(() -> duplicate.getVisibility() == View.INVISIBLE);

        ((EditText) row(0).findViewById(R.id.value)).setText("2222");
        menu(R.id.action_save);
        // Polled until the new value appears under the same uuid. PIN keeps its mask, and the
        // folder still holds exactly Card and Visa, so no copy was added.
        waitFor(() -> pairs(stored(id)).startsWith("Number=2222;"));
        assertEquals("Number=2222;PIN=0000*;", pairs(stored(id)));
        assertEquals(Arrays.asList("Card", "Visa"), names(BANK));
        // After saving, the detail is shown again with the new value.
        assertTrue(content() instanceof EntryDetailFragment);
        assertEquals("2222", text(row(0), R.id.value));
    }

    @Test
    public void duplicateOrEmptyNameIsShownAndNotSaved() throws Exception {
        save(LOGINS, "Mail", 0, pair("Username", "bob", false));
        start(-64510, "folder_id", LOGINS, "folder_name", "Logins");
        menu(R.id.action_new_entry);
        final EditText name = view(R.id.entry_name);
        final View duplicate = view(R.id.duplicate);

        name.setText("Mail");
        waitFor(() -> duplicate.getVisibility() == View.VISIBLE);
        // While the duplicate flag shows, save keeps the editor open.
        menu(R.id.action_save);
        settle();
        assertTrue(content() instanceof EntryEditorFragment);

        name.setText("Mail 2");
        waitFor(() -> duplicate.getVisibility() == View.INVISIBLE);

        // An empty name is refused as well, even though it matches no other entry.
        name.setText("");
        menu(R.id.action_save);
        settle();
        assertTrue(content() instanceof EntryEditorFragment);
        // The pause and second settle give any started save time to land before the folder is
        // read.
        Thread.sleep(100);
        settle();
        assertEquals(Arrays.asList("Mail"), names(LOGINS));
    }

    @Test
    public void aRefusedDuplicateDoesNotBlockTheNextEditing() throws Exception {
        final String id = save(LOGINS, "Mail", 0, pair("Username", "bob", false));
        save(LOGINS, "Shop", 1, pair("Username", "amy", false));
        start(-64510, "folder_id", LOGINS, "folder_name", "Logins");
        menu(R.id.action_new_entry);
        final View duplicate = view(R.id.duplicate);
        ((EditText) view(R.id.entry_name)).setText("Shop");
        waitFor(() -> duplicate.getVisibility() == View.VISIBLE);
        // The save is refused, and back leaves the editor for the folder list.
        menu(R.id.action_save);
        assertTrue(content() instanceof EntryEditorFragment);
        back();

        // Row 0 is Mail, saved at position 0.
        row(0).performClick();
        settle();
        menu(R.id.action_edit);
        ((EditText) row(0).findViewById(R.id.value)).setText("carl");
        // Only a value changed and the name is still Mail's own, so the flag from the refused new
        // entry stays hidden.
        assertEquals(View.INVISIBLE, view(R.id.duplicate).getVisibility());
        menu(R.id.action_save);
        // Polled until the edited value reaches the store under Mail's uuid.
        waitFor(() -> pairs(stored(id)).equals("Username=carl;"));
    }

    @Test
    public void reorderAndIconChangesAreSavedInTheNewOrder() throws Exception {
        final String a = save(LOGINS, "A", 0);
        final String b = save(LOGINS, "B", 1);
        final String c = save(LOGINS, "C", 2);
        start(-64510, "folder_id", LOGINS, "folder_name", "Logins");
        // Opens the reorder screen, where each row has a sort handle and an icon.
        menu(R.id.action_edit_entry);

        // drag: the moves the touch helper reports while a row is dragged down
        RecyclerView rv = list();
        // The ItemTouchHelper is the list's first item decoration. Its private mCallback and
        // mSelected fields are read by reflection, so the test can check that a drag started and
        // can replay the moves itself.
        ItemTouchHelper helper = (ItemTouchHelper) rv.getItemDecorationAt(0);
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) f.get(helper);
        // A touch-down on row 0's sort handle has to start the drag, which selects that row's view
        // holder.
        row(0).findViewById(R.id.sort_buttom).dispatchTouchEvent(
            android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        Field selected = ItemTouchHelper.class.getDeclaredField("mSelected");
        selected.setAccessible(true);
        assertSame(rv.findViewHolderForAdapterPosition(0), selected.get(helper));
        // Two one-step moves carry A from position 0 to 2: A, B, C becomes B, A, C, then B, C, A.
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(2));
        assertEquals(Arrays.asList("B", "C", "A"), rowTexts());

        // Row 0 is now B, so icon 7 goes to B, and the picker returns to the reorder screen.
        row(0).findViewById(R.id.entry_image).performClick();
        settle();
        ((GridView) view(R.id.grid_view)).performItemClick(null, 7, 0);
        settle();
        assertTrue(content() instanceof EntriesEditFragment);
        // the picker left without a pick changes nothing
        int icon = stored(c).getImage();
        // Row 1 holds C after the moves, and back leaves its picker without a choice.
        row(1).findViewById(R.id.entry_image).performClick();
        settle();
        back();
        assertTrue(content() instanceof EntriesEditFragment);

        // One save stores both the new order and the icon change.
        menu(R.id.action_save);
        waitFor(() -> names(LOGINS).equals(Arrays.asList("B", "C", "A")));
        assertEquals(7, stored(b).getImage());
        assertEquals(icon, stored(c).getImage());
        // A's priority becomes its new position, 2.
        assertEquals(2, stored(a).getPriority());
        assertEquals(Arrays.asList("B", "C", "A"), rowTexts());
    }

    @Test
    public void tickedEntriesAreDeletedWithTheirPairs() throws Exception {
        final String a = save(LOGINS, "A", 0, pair("k", "1", false));
        final String b = save(LOGINS, "B", 1, pair("k", "2", false));
        final String c = save(LOGINS, "C", 2, pair("k", "3", false), pair("l", "4", true));
        start(-64510, "folder_id", LOGINS, "folder_name", "Logins");
        menu(R.id.action_delete_entry);

        row(0).findViewById(R.id.check_box).performClick(); // the box itself
        row(2).performClick();                              // the rest of the row
        // Clicking the row body ticks its box just as clicking the box itself does.
        assertTrue(((CheckBox) row(2).findViewById(R.id.check_box)).isChecked());
        // The folder is read right after the delete, with no waitFor.
        menu(R.id.action_delete);

        assertEquals(Arrays.asList("B"), names(LOGINS));
        assertEquals("k=2;", pairs(stored(b)));
        // Deleted entries render no pairs when read back by uuid.
        assertEquals("", pairs(stored(a)) + pairs(stored(c)));
        // The entrydetail table of Mysafe.db is read directly. One row remains, matching B's
        // single pair, while A and C had three between them.
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("Mysafe.db").getPath(), null, 0);
        android.database.Cursor cur = db.rawQuery("SELECT * FROM entrydetail", null);
        assertEquals(1, cur.getCount());
        cur.close();
        db.close();
        assertEquals(Arrays.asList("B"), rowTexts());
    }

    @Test
    public void leavingReturnsCanceledWithThePvlogBundle() {
        start(-64510, "folder_id", LOGINS, "folder_name", "Logins");
        // an empty folder: new entry only
        android.view.Menu m = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.tool_bar)).getMenu();
        // The menu is read from the toolbar: new entry is visible and enabled, while delete and
        // edit are disabled.
        assertTrue(m.findItem(R.id.action_new_entry).isVisible() && m.findItem(R.id.action_new_entry).isEnabled());
        assertFalse(m.findItem(R.id.action_delete_entry).isEnabled() || m.findItem(R.id.action_edit_entry).isEnabled());
        // Home finishes the activity with RESULT_CANCELED and a pvlog bundle whose page key is
        // checked.
        menu(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("1.100220000", PageUtils.pageKey(pvlog(activity)));

        // The all-entries screen, left with the back key, cancels as well but reports a different
        // page key.
        start(-64511);
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("1.100421000", PageUtils.pageKey(pvlog(activity)));
    }
}
