package com.calvedex.android.verify;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.b.b.p;
import com.google.common.base.Preconditions;
import com.calvedex.android.repository.PalmQueryService;
import com.calvedex.android.model.ErrorResponse;
import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.ConfigStore;
import com.calvedex.android.utils.CryptoUtils;
import com.calvedex.android.utils.PlaceholderHolder;
import com.calvedex.android.utils.SettingsException;

import f.k;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stores palm records in the palm_verify table and the security questions and answers in the
 * "SecurityQuestions" preferences file.
 */
public class PalmVerifyStore extends PlaceholderHolder {
    private final PalmQueryService repository;
    SharedPreferences prefs;
    private final com.b.b.a_2 database;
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
     * Stays -1 until getRandomQuestions runs; getRandomAnswers indexes the permutations array with
     * it, so calling that first fails.
     */
    private int permutationIndex = -1;

    PalmVerifyStore(Context context, PalmQueryService repository) {
        this.repository = repository;
        prefs = Preconditions.checkNotNull(context).getSharedPreferences("SecurityQuestions", Context.MODE_PRIVATE);
        PalmDatabaseHelper helper = new PalmDatabaseHelper(context);
        this.database = p.a().a(helper, f.h.a_2.b());
        this.profile = new ConfigStore(context).loadConfig();
    }

    /**
     * Returns null when decryption throws SettingsException, so callers must accept a null value.
     */
    String decrypt(String encrypted) {
        try {
            return CryptoUtils.decrypt(encrypted);
        } catch (SettingsException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void deleteByPalmId(int palmId) {
        // LIKE with no wildcards in the id string matches the exact value, so a palmId of 5 does
        // not remove 15.
        database.b("palm_verify", "palm_id LIKE ?", String.valueOf(palmId));
    }

    /**
     * Picks one of the six ordered pairs, so two distinct questions come back, in either order.
     */
    public k<List<String>> getRandomQuestions() {
        // Overwritten on every call; the answers must be read before the next call or they belong
        // to a different pair.
        this.permutationIndex = new Random().nextInt(6);

        return k.a(permutations[permutationIndex])
                .f(new QuestionKeyMapper(this))
                .b(f.h.a_2.b())
                .f(new QuestionLoader(this))
                .i();
    }

    public k<ErrorResponse> searchPalms(Map<String, Object> query) {
        return repository.queryPalms(query);
    }

    public void savePalm(StorageRecord record) {
        ContentValues values = new ContentValues();
        values.put("palm_id", record.status);
        values.put("palm_name", record.path);
        values.put("palm_time", record.modifiedTime);
        values.put("palm_feature", record.count);
        values.put("palm_match", record.flags);
        // The palm_id column is UNIQUE, so saving a record with an existing id collides with the
        // stored row.
        database.a("palm_verify", values, 5);
    }

    public void deletePalms(List<StorageRecord> records) {
        // All deletions run in one transaction; without the success mark before the finally block,
        // none of them persist.
        com.b.b.j transaction = database.c();
        try {
            for (StorageRecord r : records) {
                deleteByPalmId(r.status);
            }
            transaction.a();
        } finally {
            transaction.b();
        }
    }

    /**
     * Questions and answers are zipped with indexes 0 to 2, so entries past the third are dropped.
     */
    public void saveSecurityAnswers(List<String> questions, List<String> answers) {
        SharedPreferences.Editor editor = prefs.edit();
        k<Integer> indexes = k.a(0, 1, 2);

        k.a(Preconditions.checkNotNull(questions))
                .a(indexes, new QuestionPairFactory(this))
                .a(new QuestionCommitter(this, editor))
                .b(new QuestionWriter(this, editor));
        // Each answer passes through decrypt before it is stored, so a failed decryption stores
        // null under its key.
        k.a(Preconditions.checkNotNull(answers))
                .a(indexes, new AnswerPairFactory(this))
                .b(f.a.b.a_2.a())
                .a(f.h.a_2.a())
                .f(new PairValueLoader(this))
                .a(f.h.a_2.b())
                .a(new AnswerCommitter(this, editor))
                .b(new AnswerWriter(this, editor));
    }

    /**
     * Uses the pair chosen by the last getRandomQuestions call, so each answer lines up with its
     * question.
     */
    public k<List<String>> getRandomAnswers() {
        return k.a(permutations[permutationIndex])
                .f(new AnswerKeyMapper(this))
                .b(f.h.a_2.b())
                .f(new AnswerLoader(this))
                .i();
    }

    public k<List<StorageRecord>> getAllPalms() {
        // Orders by palm_match, highest first.
        String sql = String.format("SELECT * FROM %s ORDER BY %s DESC", "palm_verify", "palm_match");
        return database.a("palm_verify", sql, new String[0]).a(new PalmRecordMapper(this));
    }

    public int getNextPalmId() {
        // Returns 2 for an empty table or a stored maximum of 0; otherwise max + 1, e.g. max 7
        // gives 8.
        int i = 2;
        String sql = String.format("SELECT max(%s) AS %s FROM %s", "palm_id", "Available_PalmId", "palm_verify");
        Cursor cursor = database.a(sql, new String[0]);
        if (cursor.moveToNext()) {
            int maxId = cursor.getInt(cursor.getColumnIndexOrThrow("Available_PalmId"));
            // The cursor is closed only when it has a row.
            cursor.close();
            if (maxId != 0) {
                i = maxId + 1;
            }
        }
        return i;
    }

    public void resetTable() {
        String sql = String.format("DROP TABLE IF EXISTS %s", "palm_verify");
        // Drops every stored palm record; the CREATE statement must stay identical to the one in
        // PalmDatabaseHelper.
        database.a(sql);
        database.a("CREATE TABLE palm_verify (_id TEXT PRIMARY KEY,palm_id INTEGER UNIQUE,palm_name TEXT,palm_time INTEGER,palm_feature INTEGER,palm_match INTEGER)");
    }

    public PalmAuthConfig getProfile() {
        return profile;
    }
}
