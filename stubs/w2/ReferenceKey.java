// Stand-in for a document-store library internal (a document key held by a target), reached
// only from DeferredActionRunnable's branch that no screen reaches.
package w2;

public final class ReferenceKey {
}
