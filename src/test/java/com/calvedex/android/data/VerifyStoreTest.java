/*
 * Exercises the PalmVerifyStore taken from the application's component, in two parts. Security
 * answers are saved into the SecurityQuestions preferences and read back as two random questions
 * with their stored answers, which CryptoUtils.verify checks. Palm StorageRecords are saved,
 * listed, replaced, deleted and cleared. Queries return RxJava Observables, which the first helper
 * turns into blocking reads.
 */
package com.calvedex.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.calvedex.android.PBApplication;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.CryptoUtils;
import com.calvedex.android.utils.SettingsLoadException;
import com.calvedex.android.utils.TimeConverter;
import com.calvedex.android.verify.PalmVerifyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Security questions and palm records through the PalmVerifyStore of the app's component. */
@RunWith(RobolectricTestRunner.class)
public class VerifyStoreTest {
    private static final List<String> QUESTIONS = Arrays.asList("First pet?", "Home town?", "First school?");
    private static final List<String> ANSWERS = Arrays.asList("Rex", "Lyon", "Oak Hill");

    private PalmVerifyStore store;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        PBApplication app = (PBApplication) RuntimeEnvironment.getApplication();
        store = app.getComponent().getVerifyStore();
        prefs = app.getSharedPreferences("SecurityQuestions", Context.MODE_PRIVATE);
    }

    /**
     * take(1) lets the blocking read end after the first emission, even if the query would keep
     * emitting afterwards.
     */
    private static <T> T first(rx.Observable<T> query) {
        return query.take(1).toBlocking().first();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds in all, idling the main looper
     * each round until the third answer's key appears. The final assertion fails the test if it
     * never does.
     */
    private void saveAnswers() throws InterruptedException {
        store.saveSecurityAnswers(QUESTIONS, ANSWERS);
        // answers start on the main thread and are written on io
        for (int i = 0; i < 500 && !prefs.contains("Answer2"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(prefs.contains("Answer2"));
    }

    @Test
    public void rightAnswerAcceptedWrongOneRefused() throws Exception {
        saveAnswers();
        assertEquals("First school?", prefs.getString("Question2", null));
        // The stored answer is not the plain text, so matching has to go through
        // CryptoUtils.verify.
        assertNotEquals("Oak Hill", prefs.getString("Answer2", null));

        // as the verify screen asks: two random questions, then the stored answers for them
        List<String> asked = first(store.getRandomQuestions());
        List<String> stored = first(store.getRandomAnswers());
        assertEquals(2, asked.size());
        assertNotEquals(asked.get(0), asked.get(1));
        for (int k = 0; k < 2; k++) {
            // The questions come back in random order, so each one is mapped to its index in
            // QUESTIONS to find the answer given for it. Matching is case-sensitive, since
            // lowercase rex is refused, and the answer of the next question, (q + 1) % 3, must not
            // match either.
            int q = QUESTIONS.indexOf(asked.get(k));
            assertTrue(CryptoUtils.verify(ANSWERS.get(q), stored.get(k)));
            assertFalse(CryptoUtils.verify("rex", stored.get(k)));
            assertFalse(CryptoUtils.verify(ANSWERS.get((q + 1) % 3), stored.get(k)));
        }
    }

    @Test
    public void noStoredAnswerIsAnError() {
        // Nothing has been saved here, yet both queries still emit a list, and verifying against
        // its first element throws SettingsLoadException.
        first(store.getRandomQuestions());
        List<String> stored = first(store.getRandomAnswers());
        try {
            CryptoUtils.verify("Rex", stored.get(0));
            fail();
        } catch (SettingsLoadException expected) {
            // QuestionPresenterImpl counts it as a mismatch
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds a record with a fixed feature count of 120, so only id, match count and time differ
     * between records.
     */
    private static StorageRecord palm(int id, int matches, long time) {
        StorageRecord r = new StorageRecord();
        r.palmId = id;
        r.name = "Palm " + id;
        r.time = time;
        r.featureCount = 120;
        r.matchCount = matches;
        return r;
    }

    @Test
    public void palmRecordsSavedListedAndDeleted() {
        // On an empty table the next id is 2. After ids 2, 3 and 12 it is 13, one past the largest
        // id rather than past the row count.
        assertEquals(2, store.getNextPalmId());
        store.savePalm(palm(2, 1, 1700000000000L));
        store.savePalm(palm(3, 5, 1700000060000L));
        store.savePalm(palm(12, 0, 1700000120000L));
        assertEquals(13, store.getNextPalmId());

        List<StorageRecord> all = first(store.getAllPalms());
        // The order follows match count, highest first: counts 5, 1 and 0 give ids 3, 2 and 12,
        // although id 12 has the latest time. dateText is the record's time passed through
        // TimeConverter.convert.
        assertEquals(Arrays.asList(3, 2, 12), Arrays.asList(all.get(0).palmId, all.get(1).palmId, all.get(2).palmId));
        assertEquals("Palm 3", all.get(0).name);
        assertEquals(120, all.get(0).featureCount);
        assertEquals(TimeConverter.convert(1700000060000L), all.get(0).dateText);

        // a hit saves the same palm id again: the row is replaced
        store.savePalm(palm(2, 9, 1700000000000L));
        all = first(store.getAllPalms());
        // There are still three rows after id 2 is saved again, and its new match count of 9 puts
        // it first.
        assertEquals(3, all.size());
        assertEquals(2, all.get(0).palmId);

        store.deletePalms(Collections.singletonList(all.get(0)));
        all = first(store.getAllPalms());
        assertEquals(Arrays.asList(3, 12), Arrays.asList(all.get(0).palmId, all.get(1).palmId));

        store.resetTable();
        assertTrue(first(store.getAllPalms()).isEmpty());
        // resetTable empties the records, and the next id falls back to 2.
        assertEquals(2, store.getNextPalmId());
    }
}
