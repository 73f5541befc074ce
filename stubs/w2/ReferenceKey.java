// Stand-in for a shrunk document-store library internal (a document key held by a target), reached
// only from DeferredActionRunnable's branch that no job takes.
package w2;

public final class ReferenceKey {
}
