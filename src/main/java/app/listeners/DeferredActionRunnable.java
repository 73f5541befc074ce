/*
 * Runs one of two actions later, when run() is called; the action code given at construction picks
 * which. Code 0 sets a ProgressBar to the stored int. Any other code treats the stored object as a
 * TargetRegistry and releases the target whose id is the stored int. The release passes each key
 * that keyIndex lists for that id to the store before the entry itself. It then drops the id from
 * targets and the entry's key from targetsByKey.
 */
package app.listeners;

import android.util.SparseArray;
import android.widget.ProgressBar;

import com.akexorcist.roundcornerprogressbar.a_2;
import com.google.protobuf.o_2;

import java.util.Iterator;

import j2.KeySet;
import v2.TargetEntry;
import v2.TargetRegistry;
import w2.ReferenceKey;

public final class DeferredActionRunnable implements Runnable {
    public final int action;
    public final Object value;
    public final int target;

    /**
     * The argument order differs from the field order: obj becomes value, i becomes target, and
     * the third argument picks the action.
     */
    public DeferredActionRunnable(Object obj, int i, int action) {
        this.action = action;
        this.value = obj;
        this.target = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ((ProgressBar) this.value).setProgress(this.target);
                return;
            default: {
                TargetRegistry targetRegistry = (TargetRegistry) this.value;
                int targetId = this.target;
                SparseArray<TargetEntry> sparseArray = targetRegistry.targets;
                TargetEntry targetEntry = sparseArray.get(targetId);
                // The check on the entry runs before any key is handed to the store.
                a_2.k(targetEntry != null, "Tried to release nonexistent target: %s", Integer.valueOf(targetId));
                Iterator it = targetRegistry.keyIndex.keysForTarget(targetId).iterator();
                o_2 store;
                while (true) {
                    KeySet.KeyIterator keyIterator = (KeySet.KeyIterator) it;
                    boolean hasNext = keyIterator.hasNext();
                    store = targetRegistry.store;
                    if (!hasNext) {
                        break;
                    }
                    store.k().i((ReferenceKey) keyIterator.next());
                }
                store.k().e(targetEntry);
                sparseArray.remove(targetId);
                targetRegistry.targetsByKey.remove(targetEntry.key);
                return;
            }
        }
    }
}
