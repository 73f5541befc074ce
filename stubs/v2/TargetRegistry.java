// Stand-in for a document-store library internal (the local store's target bookkeeping),
// reached only from DeferredActionRunnable's and DeferredTaskRunnable's branches that no screen
// reaches: the members they use, holding plain data.
package v2;

import android.util.SparseArray;

import com.google.protobuf.o_2;

import java.util.HashMap;
import java.util.Map;

import j2.KeySet;

public final class TargetRegistry {
    public final SparseArray<TargetEntry> targets = new SparseArray<>();
    public final Map<Object, TargetEntry> targetsByKey = new HashMap<>();
    public final KeyIndex keyIndex = new KeyIndex();
    public final o_2 store = new o_2();
    public Scheduler runner;

    public interface Scheduler {
        void start();
    }

    /** The keys each target references; the stand-in indexes none. */
    public static final class KeyIndex {
        public KeySet keysForTarget(int targetId) {
            return new KeySet();
        }
    }
}
