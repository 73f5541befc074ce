// Stand-in for a document-store library internal (its persistence, whose k() is the reference
// delegate), reached only from DeferredActionRunnable's branch that no screen reaches. The stand-in
// persists nothing, so there is nothing to remove.
package com.google.protobuf;

import v2.TargetEntry;
import w2.ReferenceKey;

public final class o_2 {
    private final ReferenceDelegate delegate = new ReferenceDelegate();

    public ReferenceDelegate k() {
        return delegate;
    }

    public static final class ReferenceDelegate {
        /** removeReference */
        public void i(ReferenceKey key) {
        }

        /** removeTarget */
        public void e(TargetEntry target) {
        }
    }
}
