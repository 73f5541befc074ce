package dbcore;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import dbmodel.DocumentKey;
import dbmutation.Mutation;
import dbutil.AsyncQueue;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firestore's client: keeps each document as JSON in the app's preferences file
 * "firestore", under "collection/id", and applies writes to it one at a time on its queue.
 */
public final class DatabaseClient {
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public final AsyncQueue queue = new AsyncQueue();

    private static SharedPreferences store() {
        return ActivityThread.currentApplication().getSharedPreferences("firestore", Context.MODE_PRIVATE);
    }

    /** The stored fields of the document, or null when there is none. */
    public Map<String, Object> read(DocumentKey key) {
        String json = store().getString(key.path, null);
        return json == null ? null : GSON.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
    }

    /** Applies the mutations in order and stores the result; a failed precondition fails the task. */
    public void write(List<Mutation> mutations, TaskCompletionSource<Void> result) {
        synchronized (queue.lock) {
            // Each mutation is committed as it is applied, so a failed precondition on a later one
            // leaves the earlier ones stored, whereas the real client commits a batch atomically.
            for (Mutation mutation : mutations) {
                Map<String, Object> document = read(mutation.key);
                if (!mutation.precondition.isValidFor(document)) {
                    result.setException(new IllegalStateException("No document to update: " + mutation.key.path));
                    return;
                }
                store().edit().putString(mutation.key.path, GSON.toJson(mutation.applyTo(document))).commit();
            }
        }
        result.setResult(null);
    }
}
