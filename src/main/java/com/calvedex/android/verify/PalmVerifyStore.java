/*
 * Keeps palm verification records in the palm_verify SQLite table and security questions and
 * answers in private shared preferences. Saving writes question and answer pairs under indexed
 * keys; getRandomQuestions then picks one of six ordered pairs of those indexes and remembers it,
 * and getRandomAnswers reads answers for that same pair, so questions must be fetched before
 * answers. Record reads come from a SqlBrite query that re-emits when the table changes, while
 * saves, deletes and id lookups run directly on the wrapped database. Update checks pass straight
 * to the injected UpdateService.
 */
package com.calvedex.android.verify;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;
import com.google.common.base.Preconditions;
import com.calvedex.android.repository.UpdateService;
import com.calvedex.android.model.ServerResponse;
import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.ConfigStore;
import com.calvedex.android.utils.CryptoUtils;
import com.calvedex.android.utils.PlaceholderHolder;
import com.calvedex.android.utils.SettingsException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class PalmVerifyStore extends PlaceholderHolder {
    private final UpdateService updateService;
    /**
     * Package-private because the question and answer loader functions read it directly through
     * their store reference.
     */
    SharedPreferences prefs;
    private final BriteDatabase database;
    private PalmAuthConfig profile;
    // Pairs of question indexes; one pair is picked at random for verification.
    private Integer[][] permutations = {
            {0, 1},
            {0, 2},
            {1, 2},
            {1, 0},
            {2, 0},
            {2, 1}
    };

    /**
     * Index of the pair chosen by the last getRandomQuestions call; it stays -1 until then, so
     * calling getRandomAnswers first throws ArrayIndexOutOfBoundsException while building its
     * stream.
     */
    private int permutationIndex = -1;

    PalmVerifyStore(Context context, UpdateService updateService) {
        this.updateService = updateService;
        // A null context fails here with NullPointerException, before the database is opened.
        prefs = Preconditions.checkNotNull(context).getSharedPreferences("SecurityQuestions", Context.MODE_PRIVATE);
        PalmDatabaseHelper helper = new PalmDatabaseHelper(context);
        // Query observables from this wrapper deliver their results on the io scheduler.
        this.database = SqlBrite.create().wrapDatabaseHelper(helper, Schedulers.io());
        // The config is loaded once here; getProfile returns this same object and never reloads
        // it.
        this.profile = new ConfigStore(context).loadConfig();
    }

    /**
     * Returns null when hashing throws SettingsException, so callers must accept a null value.
     */
    String hashAnswer(String answer) {
        try {
            return CryptoUtils.hashAnswer(answer);
        } catch (SettingsException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void deleteByPalmId(int palmId) {
        // The id's decimal text holds no LIKE wildcard characters, so only rows whose palm_id
        // equals it match.
        database.delete("palm_verify", "palm_id LIKE ?", String.valueOf(palmId));
    }

    public Observable<List<String>> getRandomQuestions() {
        // Random index from 0 to 5; for example 3 selects {1, 0}, giving the text under Question1
        // then Question0. The index is kept for getRandomAnswers.
        this.permutationIndex = new Random().nextInt(6);

        return Observable.from(permutations[permutationIndex])
                .map(new QuestionKeyMapper(this))
                .subscribeOn(Schedulers.io())
                .map(new QuestionLoader(this))
                .toList();
    }

    public Observable<ServerResponse> checkUpdate(Map<String, Object> query) {
        return updateService.checkUpdate(query);
    }

    public void savePalm(StorageRecord record) {
        ContentValues values = new ContentValues();
        values.put("palm_id", record.palmId);
        values.put("palm_name", record.name);
        values.put("palm_time", record.time);
        values.put("palm_feature", record.featureCount);
        values.put("palm_match", record.matchCount);
        // CONFLICT_REPLACE on the unique palm_id means saving an existing id replaces that row
        // instead of adding one; dateText is not stored because it is rebuilt from palm_time on
        // read.
        database.insert("palm_verify", values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deletePalms(List<StorageRecord> records) {
        // All deletes share one transaction: if any throws, markSuccessful is skipped and end
        // rolls them all back; an empty list commits nothing.
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            for (StorageRecord r : records) {
                deleteByPalmId(r.palmId);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    public void saveSecurityAnswers(List<String> questions, List<String> answers) {
        SharedPreferences.Editor editor = prefs.edit();
        // Zipping against these three indexes stores at most three items from each list, keyed 0
        // to 2 in list order; shorter lists store fewer.
        Observable<Integer> indexes = Observable.just(0, 1, 2);

        // The question stream has no scheduler, so it writes its pairs and applies the editor
        // before this call returns.
        Observable.from(Preconditions.checkNotNull(questions))
                .zipWith(indexes, new QuestionPairFactory(this))
                .doOnCompleted(new QuestionCommitter(this, editor))
                .subscribe(new QuestionWriter(this, editor));
        // Each answer passes through hashAnswer before it is stored, so a failed hash stores
        // null under its key.
        Observable.from(Preconditions.checkNotNull(answers))
                .zipWith(indexes, new AnswerPairFactory(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .map(new AnswerHasher(this))
                .observeOn(Schedulers.io())
                .doOnCompleted(new AnswerCommitter(this, editor))
                .subscribe(new AnswerWriter(this, editor));
    }

    public Observable<List<String>> getRandomAnswers() {
        // Reads answers for the same index pair as the last getRandomQuestions, in the same order,
        // so answer n matches question n of that list.
        return Observable.from(permutations[permutationIndex])
                .map(new AnswerKeyMapper(this))
                .subscribeOn(Schedulers.io())
                .map(new AnswerLoader(this))
                .toList();
    }

    public Observable<List<StorageRecord>> getAllPalms() {
        // Rows come back with the highest palm_match first; because the query is bound to
        // palm_verify, the list is emitted again after writes through this database change that
        // table.
        String sql = String.format("SELECT * FROM %s ORDER BY %s DESC", "palm_verify", "palm_match");
        return database.createQuery("palm_verify", sql, new String[0]).mapToList(new PalmRecordMapper(this));
    }

    public int getNextPalmId() {
        int i = 2;
        // An aggregate over the whole table yields one row; on an empty table max is null, which
        // getInt reads as 0.
        String sql = String.format("SELECT max(%s) AS %s FROM %s", "palm_id", "Available_PalmId", "palm_verify");
        Cursor cursor = database.query(sql, new String[0]);
        if (cursor.moveToNext()) {
            int maxId = cursor.getInt(cursor.getColumnIndexOrThrow("Available_PalmId"));
            cursor.close();
            // Zero means no usable maximum, so numbering starts at 2; a maximum of 7 gives 8.
            if (maxId != 0) {
                i = maxId + 1;
            }
        }
        return i;
    }

    public void resetTable() {
        String sql = String.format("DROP TABLE IF EXISTS %s", "palm_verify");
        // Dropping and recreating deletes every row; the CREATE statement repeats
        // PalmDatabaseHelper's schema so the table comes back the same.
        database.execute(sql);
        database.execute("CREATE TABLE palm_verify (_id TEXT PRIMARY KEY,palm_id INTEGER UNIQUE,palm_name TEXT,palm_time INTEGER,palm_feature INTEGER,palm_match INTEGER)");
    }

    public PalmAuthConfig getProfile() {
        return profile;
    }
}
