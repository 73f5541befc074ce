// Stand-in for a document-store library internal (an immutable set of document keys), reached
// only from DeferredActionRunnable's branch that no screen reaches.
package j2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import w2.ReferenceKey;

public final class KeySet implements Iterable<ReferenceKey> {
    /**
     * Always empty here: nothing adds a key, so iteration never yields one.
     */
    private final List<ReferenceKey> keys = new ArrayList<>();

    @Override
    public KeyIterator iterator() {
        return new KeyIterator(keys.iterator());
    }

    public static final class KeyIterator implements Iterator<ReferenceKey> {
        private final Iterator<ReferenceKey> iterator;

        KeyIterator(Iterator<ReferenceKey> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public ReferenceKey next() {
            return iterator.next();
        }
    }
}
