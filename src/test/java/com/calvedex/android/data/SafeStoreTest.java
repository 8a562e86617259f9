/*
 * Tests the safe store end to end against the real SQLite database of the Robolectric application:
 * seeding, saving, renaming, reordering and deleting folders, encoded entry values, favorites and
 * cascading deletes. Each test starts from the four seeded folders and no entries, because
 * Robolectric builds a fresh application with fresh app data for every test. Helpers read the
 * first emission of a store query and count the raw pair rows in the database file.
 */
package com.calvedex.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvedex.android.PBApplication;
import com.calvedex.android.di.DelegatingStore;
import com.calvedex.android.model.FlaggedPair;
import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryData;
import com.calvedex.android.model.PalmSummary;
import com.calvedex.android.model.PalmSummaryData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/** Folders and entries through the DelegatingStore that the mysafe screens get. */
@RunWith(RobolectricTestRunner.class)
public class SafeStoreTest {
    private PBApplication app;
    private DelegatingStore store;

    @Before
    public void setUp() {
        app = (PBApplication) RuntimeEnvironment.getApplication();
        // Taken from the component, the same way the screens get it, rather than built directly.
        store = app.getComponent().getSafeStore();
    }

    private static <T> T first(Observable<T> query) {
        // Blocks until the query's first emission and returns it; later emissions are never seen.
        return query.take(1).toBlocking().first();
    }

    /**
     * Returns the first folder whose shown name matches, or null when none does.
     */
    private PalmSummary folder(String name) {
        for (PalmSummary f : first(store.findAllCategories())) {
            if (f.getDisplayName().equals(name)) return f;
        }
        return null;
    }

    private PalmEntry newEntry(String id, String folderId, String name, String user, String password) {
        PalmEntryData data = new PalmEntryData();
        data.entryId = id;
        data.name = name;
        data.folder = folderId;
        // The password pair is flagged true, and it reads back later as isMasked().
        data.entries = new ArrayList<>(Arrays.asList(
                new FlaggedPair("Username", user, false), new FlaggedPair("Password", password, true)));
        // Passes the folder's current entry count, so each new entry is placed after the existing
        // ones: Mail is listed first and Bank second.
        return new PalmEntry(data, store.countByCategory(folderId));
    }

    private int detailRows() {
        // Opens the database file directly and read-only to count rows of entrydetail, which holds
        // one row per pair; every entry here has two pairs.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.getDatabasePath("Mysafe.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT * FROM entrydetail", null);
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    @Test
    public void componentHandsOutOneStoreOfEachKind() {
        // Both getters go through DoubleCheck providers, so repeated calls return the same
        // instance.
        assertSame(store, app.getComponent().getSafeStore());
        assertSame(app.getComponent().getVerifyStore(), app.getComponent().getVerifyStore());
    }

    @Test
    public void foldersSeededSavedRenamedAndDeleted() {
        List<PalmSummary> seeded = first(store.findAllCategories());
        // The seeded folders are listed in their stored order.
        assertEquals(Arrays.asList("Logins", "Bank cards", "Identity documents", "Security details"),
                Arrays.asList(seeded.get(0).getDisplayName(), seeded.get(1).getDisplayName(),
                        seeded.get(2).getDisplayName(), seeded.get(3).getDisplayName()));

        PalmSummaryData data = new PalmSummaryData();
        data.name = "Travel";
        // countFolders() is 4 before the save, and that becomes Travel's priority, as checked
        // below.
        store.saveCategory(new PalmSummary(data, store.countFolders()));
        PalmSummary travel = folder("Travel");
        assertEquals(5, store.countFolders());
        assertEquals(4, travel.getPriority());
        // A null id checks every folder, while Travel's own id excludes Travel itself, so a folder
        // being edited doesn't clash with its own name.
        assertTrue(store.folderNameExists("Travel", null));
        assertFalse(store.folderNameExists("Travel", travel.getUuid()));

        // With the id set, the second save updates the existing row, so the listing still holds 5
        // folders.
        data.entryId = travel.getUuid();
        data.name = "Trips";
        store.saveCategory(new PalmSummary(data, travel.getPriority()));
        assertEquals("Trips", store.getFolderName(travel.getUuid()));
        assertEquals(5, first(store.findAllCategories()).size());

        // Once deleted, the folder no longer shows in the listing, getFolderName returns null for
        // its id, and the count is back to 4.
        store.deleteFolders(Collections.singletonList(travel.getUuid()));
        assertNull(folder("Trips"));
        assertNull(store.getFolderName(travel.getUuid()));
        assertEquals(4, store.countFolders());
    }

    @Test
    public void entriesSavedListedRenamedAndDeleted() {
        String folderId = folder("Logins").getUuid();
        // A null id makes the store create a new entry with its own id.
        store.save(newEntry(null, folderId, "Mail", "ann", "s3cret!"));
        store.save(newEntry(null, folderId, "Bank", "bob", "pin 1234"));

        List<PalmEntry> listed = first(store.findByCategory(folderId));
        assertEquals(2, listed.size());
        PalmEntry mail = listed.get(0);
        assertEquals("Mail", mail.getDisplayName());
        assertEquals(2, store.countByCategory(folderId));
        // Logins is the first folder, and its summary carries the number of entries it holds.
        assertEquals(2, first(store.findAllCategories()).get(0).toData().entryCount);
        // the stored value is not the plain text, and it reads back as it was written
        assertNotEquals("s3cret!", mail.getEntries().get(1).second);
        // toData decodes the stored values, while getEntries() keeps them in stored form.
        List<FlaggedPair> shown = mail.toData().entries;
        assertEquals("ann", shown.get(0).second);
        assertEquals("s3cret!", shown.get(1).second);
        assertTrue(shown.get(1).isMasked());
        assertEquals(2, first(store.findAllEntries()).size());

        // renaming replaces the pairs instead of adding to them
        store.save(newEntry(mail.getUuid(), folderId, "Webmail", "ann", "n3w"));
        PalmEntry renamed = first(store.findEntry(mail.getUuid()));
        assertEquals("Webmail", renamed.getDisplayName());
        assertEquals(2, renamed.getEntries().size());
        assertEquals("n3w", renamed.toData().entries.get(1).second);
        assertTrue(store.entryNameExists("Webmail", null));
        assertFalse(store.entryNameExists("Webmail", mail.getUuid()));
        // Two entries with two pairs each: the rename replaced Mail's two old rows instead of
        // adding two more.
        assertEquals(4, detailRows());

        store.setFavorite(mail.getUuid(), true);
        // Only the entry marked as favorite is returned.
        List<PalmEntry> favourites = first(store.findFavorites());
        assertEquals(1, favourites.size());
        assertTrue(favourites.get(0).isFavorite());

        store.deleteEntries(Collections.singletonList(mail.getUuid()));
        listed = first(store.findByCategory(folderId));
        assertEquals(1, listed.size());
        assertEquals("Bank", listed.get(0).getDisplayName());
        // Deleting the entry also removed its two pair rows.
        assertEquals(2, detailRows());
        // Looking up a deleted id returns a placeholder entry rather than nothing.
        assertTrue(first(store.findEntry(mail.getUuid())).isPlaceholder());
    }

    @Test
    public void newEntryPlaceholderHasTheThreeDefaultKeys() {
        // A null id returns a blank placeholder that is prefilled with the default keys.
        PalmEntry blank = first(store.findEntry(null));
        assertTrue(blank.isPlaceholder());
        List<FlaggedPair> pairs = blank.toData().entries;
        assertEquals(Arrays.asList("Username", "Password", "Note"),
                Arrays.asList(pairs.get(0).first, pairs.get(1).first, pairs.get(2).first));
        assertTrue(pairs.get(1).isMasked());
    }

    @Test
    public void deletingAFolderDeletesItsEntriesAndTheirPairs() {
        String bankId = folder("Bank cards").getUuid();
        store.save(newEntry(null, bankId, "Visa", "ann", "4111"));
        store.save(newEntry(null, folder("Logins").getUuid(), "Mail", "ann", "pw"));

        store.deleteFolders(Collections.singletonList(bankId));

        assertTrue(first(store.findByCategory(bankId)).isEmpty());
        assertEquals(1, first(store.findAllEntries()).size());
        // The folder delete cascades: Visa and its two pairs are gone, while Mail and its pairs
        // remain.
        assertEquals(2, detailRows());
    }

    @Test
    public void reorderingSavesEveryEntryAndFolder() {
        String folderId = folder("Logins").getUuid();
        store.save(newEntry(null, folderId, "A", "u", "p"));
        store.save(newEntry(null, folderId, "B", "u", "p"));
        List<PalmEntry> entries = first(store.findByCategory(folderId));
        PalmEntry a = entries.get(0);
        PalmEntry b = entries.get(1);
        // The two entries are saved with their last arguments swapped, 0 for B and 1 for A, and
        // the listing follows them; B still has its two pairs, so saveAll keeps the pairs.
        store.saveAll(Arrays.asList(
                new PalmEntry(b.getUuid(), folderId, "B", b.getSortKey(), 0, b.getTimestamp(), false, 0),
                new PalmEntry(a.getUuid(), folderId, "A", a.getSortKey(), 0, a.getTimestamp(), false, 1)));
        entries = first(store.findByCategory(folderId));
        assertEquals("B", entries.get(0).getDisplayName());
        assertEquals(2, entries.get(0).getEntries().size());

        List<PalmSummary> folders = first(store.findAllCategories());
        List<PalmSummary> reordered = new ArrayList<>();
        // Rebuilds the folders in reverse with positions 0 to 3, so Security details, listed last,
        // gets position 0 and Logins gets position 3.
        for (int i = 0; i < folders.size(); i++) {
            PalmSummary f = folders.get(folders.size() - 1 - i);
            reordered.add(new PalmSummary(f.getUuid(), f.getDisplayName(), f.getImage(), f.getTimestamp(), i, 0));
        }
        store.saveCategories(reordered);
        folders = first(store.findAllCategories());
        assertEquals("Security details", folders.get(0).getDisplayName());
        assertEquals("Logins", folders.get(3).getDisplayName());
        // Logins still counts A and B after its position changed.
        assertEquals(2, folders.get(3).toData().entryCount);
    }
}
