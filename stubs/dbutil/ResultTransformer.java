package dbutil;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firestore's write-result continuation: a failed write stays failed, a done write
 * answers null.
 */
public final class ResultTransformer implements Continuation<Object, Void> {
    public static final ResultTransformer INSTANCE = new ResultTransformer();

    @Override
    public Void then(Task<Object> task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return null;
    }
}
